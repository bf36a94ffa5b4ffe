// Stand-in for Tencent Bugly's upgrade module com.tencent.bugly.beta.Beta (as the app calls it; no upgrade server here).
package com.tencent.bugly.beta;

import android.util.Log;

/**
 * Upgrade check. There is no upgrade server here, so a check finds no new version; it is logged.
 * (The app's own version check, in LoginActivity, goes to the store server.)
 */
public class Beta {

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i("Beta", "upgrade check (manual=" + isManual + ", silence=" + isSilence + "): no upgrade source, no new version");
    }
}
