/*
 * Line chart request that picks a day, week or month range, with the access token read at build
 * time.
 */
package com.wellatro.ydstore.model.manager.analyze;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 折线图请求
 */
public class LineChatReq {
    private String accessToken;
    private int range; // 时间范围 0:日 1:周 2:月

    /**
     * The range values are 0 for day, 1 for week and 2 for month.
     */
    public static LineChatReq newInstance(int range) {
        LineChatReq req = new LineChatReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.range = range;
        return req;
    }
}
