// Stand-in for the Umeng push SDK's com.umeng.message.IUmengCallback (as the app calls it).
package com.umeng.message;

/** Result of {@link PushAgent#enable} / {@link PushAgent#disable}. */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
