/*
 * Stock-side presenter that sends two encrypted API calls, one for stock classification data and
 * one to submit a stock order with a remark and its items, and reports each result to an
 * IStockGoodsView. Both methods follow one path: draw a fresh key, build the request with it, call
 * the API service, decrypt the String payload with that same key inside flatMap, parse it with
 * Gson into the result's real data, then pass the result to the view's matching callback. A
 * decrypt or parse failure becomes a code -1 result with a localized message, not a stream error.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.model.manager.GoodsStockOrderItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderReq;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStockGoodsView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StoreStockGoodsPresenter extends StoreGoodsPresenter {
    public StoreStockGoodsPresenter(IStockGoodsView v) {
        super(v);
    }


    @Override
    public void doGetStockClassifyType() {
        // The key is final so the flatMap callback can capture it; it must be the same key given
        // to the request builder on the next line, or the reply cannot be decrypted.
        final String key = StringUtils.nextKey();
        YDModelRequest request = RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key).Builder();
        addSubscription(AppClient.getApiService().doStockClassify(request)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
            @Override
            public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> st) {
                // the payload comes back encrypted with the per-request key
                if (st != null && st.getCode() == 0 && st.getData() != null && st.getData() instanceof String) {
                    try {
                        String s = AESEncrypt.decrypt((String) st.getData(), key);
                        st.setRealData(new Gson().fromJson(s, StockClassifyRes.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failure is reported in-band: the view still gets onGetStockGoods, but
                        // with code -1, so it must check the code before reading real data.
                        st.setCode(-1);
                        st.setMessage(BaseApplication.getInstance().getResources()
                                .getString(com.wellatro.ydstore.R.string.intf_data_decode_error));
                    }
                }
                return Observable.just(st);
            }
        }), new Subscriber<YDModelResult<StockClassifyRes>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> st) {
                mvpView.onGetStockGoods(st);
            }
        });
    }

    @Override
    public void doSubmit(String remark, List<GoodsStockOrderItem> orderItems) {
        final String key = StringUtils.nextKey();
        // The remark and order items go into the submit request, built with this call's own fresh
        // key.
        YDModelRequest request = RequestModelBuilder.newInstance(SubmitStockOrderReq.newInstance(remark, orderItems),key).Builder();
        addSubscription(AppClient.getApiService().doSubmitStockOrder(request)
                .flatMap(new Func1<YDModelResult<SubmitStockOrderRes>, Observable<YDModelResult<SubmitStockOrderRes>>>() {
            @Override
            public Observable<YDModelResult<SubmitStockOrderRes>> call(YDModelResult<SubmitStockOrderRes> st) {
                // the payload comes back encrypted with the per-request key
                if (st != null && st.getCode() == 0 && st.getData() != null && st.getData() instanceof String) {
                    try {
                        String s = AESEncrypt.decrypt((String) st.getData(), key);
                        st.setRealData(new Gson().fromJson(s, SubmitStockOrderRes.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As in the classification call, a failed decode becomes a code -1 result
                        // delivered to onSubmitStockOrder rather than to onError.
                        st.setCode(-1);
                        st.setMessage(BaseApplication.getInstance().getResources()
                                .getString(com.wellatro.ydstore.R.string.intf_data_decode_error));
                    }
                }
                return Observable.just(st);
            }
        }), new Subscriber<YDModelResult<SubmitStockOrderRes>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<SubmitStockOrderRes> st) {
                mvpView.onSubmitStockOrder(st);
            }
        });
    }
}
