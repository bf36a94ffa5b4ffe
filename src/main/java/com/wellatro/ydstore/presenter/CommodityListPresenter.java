/*
 * Builds requests for the commodity screen and relays each server reply to the attached
 * ICommodityListView. Every method wraps its request with a fresh key through RequestModelBuilder,
 * calls one AppClient endpoint and registers a subscriber with addSubscription. Only the list call
 * post-processes its reply: on success it decrypts the String payload with the same key used for
 * the request and parses it into a page of CommodityItem. Replies reach the view through typed
 * callbacks, failed ones included, while stream errors go to onError.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.BoxCommodityOperationReq;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.CommodityOperationReq;
import com.wellatro.ydstore.model.manager.StoreCommodityReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ICommodityListView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 商品列表
 */
public class CommodityListPresenter extends BasePresenter<ICommodityListView> {

    public CommodityListPresenter(ICommodityListView mvpView) {
        super(mvpView);
    }

    /**
     * Fetches one page of store commodities; when decryption succeeds, the decoded page is stored
     * through setRealData before the reply reaches onGetCommodityList.
     */
    public void doGetCommodityList(StoreCommodityReq storeCommodityReq) {
        // Held in a local so the flatMap below decrypts with exactly the key sent in this request;
        // each call captures its own key.
        String key = StringUtils.nextKey();
        YDModelRequest<StoreCommodityReq> requestModel =
                RequestModelBuilder.<StoreCommodityReq>newInstance(storeCommodityReq, key).Builder();
        Observable<YDModelResult<PageResponse<CommodityItem>>> observable = AppClient.getApiService().doStoreCommodityList(requestModel)
                .flatMap(new Func1<YDModelResult<PageResponse<CommodityItem>>, Observable<YDModelResult<PageResponse<CommodityItem>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<CommodityItem>>> call(YDModelResult<PageResponse<CommodityItem>> model) {
                        // A null reply or any non-zero code skips decoding and is forwarded
                        // unchanged; under RxJava 1 a null reply is emitted as null to onNext.
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        // Only a String payload is decrypted; any other payload leaves the real
                        // data unset and is passed on as received.
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                // The TypeToken keeps the generic argument so Gson builds
                                // CommodityItem entries rather than untyped maps.
                                PageResponse<CommodityItem> data = new Gson().fromJson(decodeData, new TypeToken<PageResponse<CommodityItem>>() {
                                }.getType());
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decrypt or parse failure turns the reply into code -1 with the
                                // localized decode-error text, and it still goes to onNext, so the
                                // view sees it as a normal reply rather than through onError.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable, new Subscriber<YDModelResult<PageResponse<CommodityItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reached for transport or stream failures, never for non-zero reply codes.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<CommodityItem>> yDModelResult) {
                mvpView.onGetCommodityList(yDModelResult);
            }
        });

    }

    /**
     * Sends a commodity change request; the reply is forwarded undecoded to onAlertCommodity.
     */
    public void doAlertCommodity(CommodityOperationReq commodityOperationReq) {
        YDModelRequest<CommodityOperationReq> requestModel =
                RequestModelBuilder.<CommodityOperationReq>newInstance(commodityOperationReq, StringUtils.nextKey()).Builder();
        Observable<YDModelResult> observable = AppClient.getApiService().doAlertCommodity(requestModel);
        addSubscription(observable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult yDModelResult) {
                mvpView.onAlertCommodity(yDModelResult);
            }
        });
    }

    /**
     * Sends a box add or remove operation with no decryption step, so the raw reply goes to
     * onBoxCommodityOperation.
     */
    public void doAddOrRemoveCommodity(BoxCommodityOperationReq commodityOperationReq) {
        YDModelRequest<BoxCommodityOperationReq> requestModel =
                RequestModelBuilder.<BoxCommodityOperationReq>newInstance(commodityOperationReq, StringUtils.nextKey()).Builder();
        Observable<YDModelResult> observable = AppClient.getApiService().doStoreBoxOperate(requestModel);
        addSubscription(observable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult yDModelResult) {
                mvpView.onBoxCommodityOperation(yDModelResult);
            }
        });
    }
}
