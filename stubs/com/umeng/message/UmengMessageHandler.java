// Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler (members the app overrides).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** What a push message that arrives does; {@link PushAgent#deliverMessage} calls it. */
public class UmengMessageHandler {

    /** A notification message has arrived (the real SDK then shows it; there is no notification here). */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
