package com.wellatro.ydstore.base;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.wellatro.ydstore.push.CustomNotificationHandler;

public class BaseApplication extends Application {
    private static BaseApplication mInstance;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        initPush();
    }

    //友盟推送注册，通知点击由CustomNotificationHandler处理
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new CustomNotificationHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.d("友盟推送注册成功" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("友盟推送注册失败" + s + ">" + s1);
            }
        });
    }
}
