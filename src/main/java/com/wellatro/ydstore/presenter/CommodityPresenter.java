/*
 * Loads and updates store information for the ICommodityView screen: commodity categories, the
 * box's basic info and its notice. The two read methods follow one pattern. A per-call key goes to
 * RequestModelBuilder, the reply is checked for code 0, and a String payload is decrypted with
 * that key and parsed by Gson into the typed result stored via setRealData. The notice update has
 * no decoding step and forwards the raw reply. Results arrive asynchronously through the view
 * callbacks registered with addSubscription.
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
import com.wellatro.ydstore.model.manager.BoxBaseReq;
import com.wellatro.ydstore.model.manager.BoxBaseRes;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityClassifyReq;
import com.wellatro.ydstore.model.manager.UpdateBoxNoticeReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ICommodityView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 信息维护
 */
public class CommodityPresenter extends BasePresenter<ICommodityView> {

    public CommodityPresenter(ICommodityView mvpView) {
        super(mvpView);
    }

    /**
     * 获取商品分类列表
     */
    public void doGetStoreCommodityClassify(int type) {
        // Kept local so the decrypt step in the flatMap uses exactly the key sent with this
        // request.
        String key = StringUtils.nextKey();
        YDModelRequest<StoreCommodityClassifyReq> requestModel =
                RequestModelBuilder.<StoreCommodityClassifyReq>newInstance(StoreCommodityClassifyReq.newInstance(type), key).Builder();
        Observable<YDModelResult<StockClassifyRes>> observable = AppClient.getApiService().doStoreClassify(requestModel)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
                    @Override
                    public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> model) {
                        // Non-zero codes and null replies bypass decoding, so the view receives
                        // the server's own code and message.
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        // Non-String payloads are left as they are and realData stays unset.
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                // StockClassifyRes is not generic, so a plain Class is enough
                                // here, unlike the paged responses that need a TypeToken.
                                StockClassifyRes data = new Gson().fromJson(decodeData, StockClassifyRes.class);
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure in decryption or JSON parsing becomes code -1 with the
                                // decode-error text from resources; the reply still flows to
                                // onGetStoreClassifyList rather than onError.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable, new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only stream or network errors arrive here.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> yDModelResult) {
                mvpView.onGetStoreClassifyList(yDModelResult);
            }
        });
    }

    /**
     * 获取我的店基础信息
     */
    public void doGetBoxBaseInfo(long boxId) {
        String key = StringUtils.nextKey();
        // boxId is wrapped by BoxBaseReq.newInstance, and the reply's payload is later decrypted
        // with this same key.
        YDModelRequest<BoxBaseReq> requestModel = RequestModelBuilder.<BoxBaseReq>newInstance(BoxBaseReq.newInstance(boxId), key).Builder();
        Observable<YDModelResult<BoxBaseRes>> observable = AppClient.getApiService().doGetBoxBase(requestModel)
                .flatMap(new Func1<YDModelResult<BoxBaseRes>, Observable<YDModelResult<BoxBaseRes>>>() {
                    @Override
                    public Observable<YDModelResult<BoxBaseRes>> call(YDModelResult<BoxBaseRes> model) {
                        // Same gate as the category request: only a reply with code 0 is decoded.
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                BoxBaseRes data = new Gson().fromJson(decodeData, BoxBaseRes.class);
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed decode marks the reply with code -1, so onGetBoxBase
                                // can handle it like any server-side failure.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable, new Subscriber<YDModelResult<BoxBaseRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<BoxBaseRes> yDModelResult) {
                mvpView.onGetBoxBase(yDModelResult);
            }
        });
    }

    /**
     * 修改公告
     */
    public void doUpdateNotice(long boxId, String notice) {
        String key = StringUtils.nextKey();
        UpdateBoxNoticeReq req = UpdateBoxNoticeReq.newInstance(0, notice);
        // The box id is not part of newInstance; it is set on the request here, before the request
        // is handed to RequestModelBuilder.
        req.setBoxId(boxId);
        YDModelRequest<UpdateBoxNoticeReq> requestModel = RequestModelBuilder.<UpdateBoxNoticeReq>newInstance(req, key).Builder();
        // The update reply is not decrypted; the key generated above only reaches the request
        // builder.
        Observable<YDModelResult> observable = AppClient.getApiService().doUpdateBoxNotice(requestModel);
        addSubscription(observable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs the stack trace before handing the error to the view.
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult yDModelResult) {
                mvpView.onUpdateNotice(yDModelResult);
            }
        });
    }
}
