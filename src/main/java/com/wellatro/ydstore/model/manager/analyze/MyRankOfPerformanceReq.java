/*
 * Builds the request for the current user's performance ranking over a chosen range, with the
 * access token read from SharedPreferences when newInstance runs.
 */
package com.wellatro.ydstore.model.manager.analyze;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class MyRankOfPerformanceReq {
    private String accessToken;
    private int range;

    /**
     * @param range 1日,7天,  2 月 ,3 区
     */
    public static MyRankOfPerformanceReq newInstance(int range) {
        MyRankOfPerformanceReq req = new MyRankOfPerformanceReq();
        // The token is captured once here, so a request built before the stored token changes
        // still carries the old value.
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setRange(range);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
