/*
 * Asks the server whether WeChat is bound, sending a request with no content of its own, and hands
 * the raw reply to the IStockView view. The reply is not decrypted or reshaped, so the view reads
 * its code and data directly.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.IStockView;

import rx.Observable;
import rx.Subscriber;

public class StockPresenter extends BasePresenter<IStockView> {

    public StockPresenter(IStockView mvpView) {
        super(mvpView);
    }

    public void doCheckBindWechat() {
        // The key is used only to build the request, because no field of this reply is decrypted;
        // that is why it needs no final modifier.
        String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(DefaultRequest.newInstance(),
                key).Builder();
        Observable<YDModelResult> ydModelResultObservable = AppClient.getApiService().doCheckBindWechat(ydModelRequest);
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult>() {
            @Override
            public void onNext(YDModelResult ydModelResult) {
                // The result arrives exactly as the API service returned it, so success has to be
                // judged from its code.
                mvpView.onBindWechat(ydModelResult);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }
        });
    }
}
