// Stand-in for the Umeng push SDK's com.umeng.message.UTrack (only its ICallBack, as the app calls it).
package com.umeng.message;

public class UTrack {

    /** Result of an alias call on {@link PushAgent}. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
