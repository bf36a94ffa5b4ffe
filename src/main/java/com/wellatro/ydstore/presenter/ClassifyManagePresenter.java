/*
 * Backs the category-management screen. Listing categories builds a request with a fresh key,
 * decrypts the reply's String payload with that key, parses it into StockClassifyRes, and hands
 * the result to the view. Renaming and creating a custom category build requests without a key and
 * pass the reply through unchanged. Both show the view's loading state first and end it in onNext
 * before reporting the result. A rename that succeeds also updates the caller's StockClassifyItem
 * in place.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.ClassCreatReq;
import com.wellatro.ydstore.model.manager.ClassEditReq;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityClassifyReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IClassifyManageView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

//分类管理
public class ClassifyManagePresenter extends BasePresenter<IClassifyManageView> {
    public ClassifyManagePresenter(IClassifyManageView mvpView) {
        super(mvpView);
    }

    //获取库存分类
    public void doGetStoreCommodityClassify(int type){

        // Final so the flatMap callback can decrypt the reply with the same key sent in the
        // request.
        final String key =  StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(StoreCommodityClassifyReq.newInstance(type),key)
                .Builder();


        // flatMap decodes the reply and re-emits the same object with Observable.just before the
        // subscriber runs.
        addSubscription(AppClient.getApiService().doStoreClassify(req)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
                    @Override
                    public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> stockClassifyResYDModelResult) {
                        // Only code 0 with String data is decoded. Other replies, including
                        // non-zero codes, reach onGetStoreClassifyList with realData unset.
                        if (stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getCode() == 0 ) {
                            if (stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getData() != null &&
                                    stockClassifyResYDModelResult.getData() instanceof String) {
                                try {
                                    String strData = AESEncrypt.decrypt((String) stockClassifyResYDModelResult.getData(), key);

                                    Gson gs = new Gson();
                                    StockClassifyRes entityObject = gs.fromJson(strData, StockClassifyRes.class);
                                    stockClassifyResYDModelResult.setRealData(entityObject);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // A decrypt or parse failure turns into code -1 with the
                                    // decode-error string, so it is reported through
                                    // onGetStoreClassifyList, not onError.
                                    stockClassifyResYDModelResult.setCode(-1);
                                    stockClassifyResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                }
                            }
                        }
                        return Observable.just(stockClassifyResYDModelResult);
                    }
                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> resYDModelResult) {
                mvpView.onGetStoreClassifyList(resYDModelResult);
            }
        });
    }

    //重命名自定义分组
    public void updateClassName(final int position,final StockClassifyItem stockClassifyItem, final String catName){
        // The loading state is started before the request and ended in onNext.
        this.getView().startLoading();

        // This request is built without a key, and the reply below is not decrypted.
        YDModelRequest req = RequestModelBuilder
                .newInstance(new ClassEditReq(stockClassifyItem.getCatId(),catName))
                .Builder();


        // This flatMap returns its input unchanged, so the subscriber gets the reply as received.
        addSubscription(AppClient.getApiService().renameCustomCat(req)
                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                    @Override
                    public Observable<YDModelResult> call(YDModelResult resYDModelResult) {
                        return Observable.just(resYDModelResult);
                    }
                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult resYDModelResult) {
                // The name changes only when isOk reports success. On failure, the item keeps its
                // old name but is still passed to the view.
                if(resYDModelResult != null && resYDModelResult.isOk()) {
                    // Mutates the item the caller passed in. The view receives that same object
                    // and its position, so it can refresh that row.
                    stockClassifyItem.setCatName(catName);
                }
                // Loading ends before the result callback, so the view handles the outcome with
                // loading already off.
                mvpView.endLoading();
                mvpView.onEditClassResult(position,stockClassifyItem,resYDModelResult);
            }
        });

    }

    //创建自定义分类
    public void createClass(String catName){
        this.getView().startLoading();

        // Built without a key like the rename request. Only the category name is sent.
        YDModelRequest req = RequestModelBuilder
                .newInstance(new ClassCreatReq(catName))
                .Builder();

        addSubscription(AppClient.getApiService().createCustomCat(req)
                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                    @Override
                    public Observable<YDModelResult> call(YDModelResult resYDModelResult) {
                        return Observable.just(resYDModelResult);
                    }
                }), new Subscriber<YDModelResult<StockClassifyRes>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                // The raw reply goes to onCreateClassResult after loading ends. No item is updated
                // here.
                mvpView.endLoading();
                mvpView.onCreateClassResult(ydModelResult);
            }
        });
    }




}
