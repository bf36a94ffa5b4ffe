/*
 * Sends two plain commands for an ISettingView, changing the push switch and logging out, and
 * hands each raw result to its view callback. Neither reply is decrypted, so each generated key
 * serves only to build its request. Chain errors go to onError without being printed.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.model.more.SwitchPushReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.ISettingView;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<ISettingView> {
    public SettingPresenter(ISettingView mvpView) {
        super(mvpView);
    }

    /**
     * 修改推送开关
     *
     * @param pushType push状态
     */
    public void doSwitchPush(int pushType) {
        // pushType is passed unchanged into SwitchPushReq; this method does not check its value.
        String key = StringUtils.nextKey();
        YDModelRequest modelRequest = RequestModelBuilder.newInstance(SwitchPushReq.newInstance(pushType), key).Builder();
        addSubscription(AppClient.getApiService().doSwitchPush(modelRequest), new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                // onSwitchPush gets replies with any code, so the view decides whether the switch
                // took effect.
                mvpView.onSwitchPush(ydModelResult);
            }
        });
    }

    /**
     * 退出登录
     */
    public void doExitApp() {
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key).Builder();
        addSubscription(AppClient.getApiService().doExitApp(req), new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                // onExit is also called for nonzero codes, so the view must check the code before
                // treating the logout as done.
                mvpView.onExit(ydModelResult);
            }
        });
    }
}
