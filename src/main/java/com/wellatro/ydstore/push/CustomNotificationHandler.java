/*
 * Handles Umeng push notification clicks: every override logs its action under a fixed tag and
 * then delegates to the Umeng base handler. The launchApp and openActivity paths also hand the
 * message to BusHelper.pushJump before calling super, so the app's own navigation runs before the
 * default behavior.
 */
package com.wellatro.ydstore.push;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.wellatro.ydstore.helper.BusHelper;

public class CustomNotificationHandler extends UmengNotificationClickHandler {
    private static final String TAG = "友盟推送";

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        Logger.d(TAG,"dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        // Here pushJump runs before the log line, while openActivity logs first; both call it
        // before super.
        BusHelper.pushJump(context,msg);
        Logger.d(TAG,"launchApp");
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Logger.d(TAG,"openActivity");
        BusHelper.pushJump(context,msg);
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Logger.d(TAG,"openUrl");
        super.openUrl(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logger.d(TAG,"dealWithCustomAction");
        super.dealWithCustomAction(context, msg);
    }

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        Logger.d(TAG,"autoUpdate");
        super.autoUpdate(context, msg);
    }
}
