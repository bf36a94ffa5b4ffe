// Stand-in for the Umeng push SDK's com.umeng.message.meizu.UmengMeizuPushReceiver (Meizu channel receiver the app subclasses).
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Receives a Meizu-channel notification click (message JSON in the extra "body") and hands it to the PushAgent. */
public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            PushAgent.getInstance(context).deliverNotificationClick(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.w("UmengMeizuPushReceiver", "bad message body", e);
        }
    }
}
