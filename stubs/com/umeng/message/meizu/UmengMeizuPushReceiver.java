// Stand-in for the Umeng push SDK's com.umeng.message.meizu.UmengMeizuPushReceiver (Meizu channel receiver the app subclasses).
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the Meizu push channel's broadcasts; there is no Meizu push service here, so it does nothing. */
public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
