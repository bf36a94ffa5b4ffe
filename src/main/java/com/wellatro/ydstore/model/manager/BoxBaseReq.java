/*
 * Basic request that pairs the stored access token with one box id.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 基本的请求 - 包含一些基本的字段
 */
public class BoxBaseReq {

    /**
     * Unlike the sibling requests, none of these fields carries the SignParamter annotation.
     */
    private String accessToken;
    private long boxId;

    /**
     * Reads the token at call time with an empty default, then copies boxId as given, 0 included,
     * without any check.
     */
    public static BoxBaseReq newInstance(long boxId){
        BoxBaseReq req = new BoxBaseReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setBoxId(boxId);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }
}
