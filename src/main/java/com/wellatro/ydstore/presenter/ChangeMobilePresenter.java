/*
 * Sends the two requests of the change-mobile screen: one for an SMS verification code and one for
 * the change itself. Each builds a request with a fresh key, sends it through the shared API
 * service, and forwards the raw reply to the view. Nothing is decoded here. Failures go to
 * onError.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.ChangeMobileReq;
import com.wellatro.ydstore.model.myInterf.ModifyMobileVerityCodeReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.IChangeMobileView;

import rx.Subscriber;

//修改绑定手机
public class ChangeMobilePresenter extends BasePresenter<IChangeMobileView> {
    public ChangeMobilePresenter(IChangeMobileView mvpView) {
        super(mvpView);
    }


    /**
     * Sends old and new numbers with their SMS codes in one request. The reply goes unchanged to
     * onChangeMobile.
     */
    public void doChangeMobile(String oldMobile, String oldSmsCode, String newMobile, String newSmsCode) {
        // The key is used only by the request builder. The reply is not decrypted.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(ChangeMobileReq.newInstance(oldMobile, oldSmsCode, newMobile, newSmsCode),key)
                .Builder();
        addSubscription(
                AppClient.getApiService().doChangeMobile(req), new Subscriber<YDModelResult>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);

                    }

                    @Override
                    public void onNext(YDModelResult ydModelResult) {
                        mvpView.onChangeMobile(ydModelResult);
                    }
                }
        );
    }


        //発送发送验证码
        public void doGetVerityCode(String mobile) {
        // Requests a code for the given number. The reply is forwarded to onGetVerifyCode without
        // inspection.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(ModifyMobileVerityCodeReq.newInstance(mobile), key)
                .Builder();
        addSubscription(
                AppClient.getApiService().doChangeMobileVerityCode(req), new Subscriber<YDModelResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);

                    }

                    @Override
                    public void onNext(YDModelResult ydModelResult) {
                        mvpView.onGetVerifyCode(ydModelResult);
                    }
                }

        );
    }
}
