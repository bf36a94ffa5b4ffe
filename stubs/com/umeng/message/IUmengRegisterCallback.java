// Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (for PushAgent.register).
package com.umeng.message;

/** Result of {@link PushAgent#register}: the device token, or why registration failed. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
