/*
 * Keeps a static handle to the running Application and, at process start, sets up logging and push
 * registration. Each incoming push notification goes through a custom message handler. It hands
 * the message to BusHelper, plays the new-order sound only when the cached order voice reminder
 * flag is on, and broadcasts NewOrderAction locally. Clicks on notifications go to
 * CustomNotificationHandler.
 */
package com.wellatro.ydstore.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.push.CustomNotificationHandler;
import com.wellatro.ydstore.push.MyReceiver;

public class BaseApplication extends Application {
    private static BaseApplication mInstance;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initPush so that anything reached from there can already call getInstance; it
        // stays null until the framework runs onCreate.
        mInstance = this;
        // Logger prints nothing until an adapter is added, so this must come before any Logger
        // call.
        Logger.addLogAdapter(new AndroidLogAdapter());
        initPush();
    }

    //友盟推送注册，通知点击由CustomNotificationHandler处理，收到推送时按订单提醒开关播放提示音并通知订单页
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new CustomNotificationHandler());
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                BusHelper.pushHandle(context, msg);
                // The sound depends on the cached flag, but the local broadcast below is sent in
                // either case.
                if (CacheHelper.getInstance().getOrderVoiceRemind()) {
                    BusHelper.pushPlayer(context, R.raw.new_order);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MyReceiver.NewOrderAction));
                // Calling super last lets the push library show its own notification after the
                // app-side handling is done.
                super.dealWithNotificationMessage(context, msg);
            }
        });
        // Both callbacks only log; neither success nor failure changes any app state.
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
