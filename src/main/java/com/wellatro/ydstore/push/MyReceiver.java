/*
 * Declares a broadcast receiver whose onReceive takes no action, along with two public string
 * constants that other code can reference.
 */
package com.wellatro.ydstore.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    public static final String TAG = "JIGUANG-Example";
    public static final  String NewOrderAction = "neworderaction";
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
