// Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler (members the app overrides).
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

/**
 * What a click on a push notification does, by the message's {@code after_open}:
 * "go_activity" opens {@code activity}, "go_url" opens {@code url}, "go_custom" is left to
 * {@link #dealWithCustomAction}, anything else launches the app.
 */
public class UmengNotificationClickHandler {

    /** Handles a clicked notification; {@link PushAgent#deliverNotificationClick} calls it. */
    public void handleMessage(Context context, UMessage msg) {
        String afterOpen = msg.after_open == null ? "go_app" : msg.after_open;
        switch (afterOpen) {
            case "go_activity":
                openActivity(context, msg);
                break;
            case "go_url":
                openUrl(context, msg);
                break;
            case "go_custom":
                dealWithCustomAction(context, msg);
                break;
            default:
                launchApp(context, msg);
                break;
        }
    }

    public void dismissNotification(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            start(context, new Intent().setClassName(context, msg.activity));
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void autoUpdate(Context context, UMessage msg) {
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing here handles it
        }
    }
}
