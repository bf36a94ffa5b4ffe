/*
 * Return-goods variant of StoreGoodsPresenter with two independent requests. The first loads the
 * stock categories: the reply's encrypted data string is decrypted with the request key and parsed
 * into StockClassifyRes before it reaches onGetStockGoods. The second submits a return order built
 * from a description and a list of items, and passes the raw reply to onSubmitReturnOrder. Each
 * call makes its own key, and decode failures are reported as code -1 results rather than as
 * errors.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.GoodsStockOrderItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityClassifyReq;
import com.wellatro.ydstore.model.manager.SubmitStockOrderReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStockGoodsView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StoreReturnGoodsPresenter extends StoreGoodsPresenter {
    public StoreReturnGoodsPresenter(IStockGoodsView mvpView) {
        super(mvpView);
    }

    @Override
    public void doGetStockClassifyType() {
        final String key = StringUtils.nextKey();
        // The fixed 3 is passed through unchanged; StoreReturnGoodsListPresenter passes the same 3
        // to StoreCommodityReq.
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(StoreCommodityClassifyReq.newInstance(3), key).Builder();
        final Observable<YDModelResult<StockClassifyRes>> ydModelResultObservable = AppClient.getApiService().doStoreClassify(ydModelRequest)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
                    @Override
                    public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> stockClassifyResYDModelResult) {
                        // The reply is decoded only when its code is 0 and its data is a String;
                        // otherwise it is forwarded as received.
                        if (stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getCode() == 0 &&
                                stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getData() != null && stockClassifyResYDModelResult.getData() instanceof String) {
                            try {
                                String responseData = AESEncrypt.decrypt((String) stockClassifyResYDModelResult.getData(), key);
                                // StockClassifyRes is not generic, so a plain class literal is
                                // enough here and no TypeToken is needed.
                                stockClassifyResYDModelResult.setRealData(new Gson().fromJson(responseData, StockClassifyRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decrypt or parse exception becomes code -1 plus the
                                // decode-error message on the same object, which is still emitted.
                                stockClassifyResYDModelResult.setCode(-1);
                                stockClassifyResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(stockClassifyResYDModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> stockClassifyResYDModelResult) {
                mvpView.onGetStockGoods(stockClassifyResYDModelResult);
            }
        });
    }

    @Override
    public void doSubmit(String desc, List<GoodsStockOrderItem> goodsStockOrderItems) {
        // This key only builds the request, since the submit reply is not decrypted here.
        final String key = StringUtils.nextKey();
        // The description and the item list go into the request as given, with no check here for
        // an empty list or a null description.
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(SubmitStockOrderReq.newInstance(desc, goodsStockOrderItems), key).Builder();
        // The reply goes to the view without a flatMap step, so its data is whatever the API
        // service produced.
        Observable<YDModelResult> ydModelResultObservable = AppClient.getApiService().doSubmitReturnGoods(ydModelRequest);
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult>() {
            @Override
            public void onNext(YDModelResult ydModelResult) {
                // Success or failure of the submission has to be read from the result's code by
                // the view.
                mvpView.onSubmitReturnOrder(ydModelResult);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }
        });
    }
}
