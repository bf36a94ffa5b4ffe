/*
 * Login result holding the issued access token and the recommend ID; saveToSP stores both for the
 * request factories to read later.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 登录结果
 */
public class LoginRes {
    private String accessToken; // 登录令牌
    private long recommendid; // 推荐码(推送别名)

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRecommendid(long recommendid) {
        this.recommendid = recommendid;
    }

    /**
     * 保存到SharedPreferences
     */
    public LoginRes saveToSP() {
        // Saves the token first, then the ID; returning this lets a caller chain the save with
        // further use of the result.
        SharedPreferencesMgr.setString("accessToken", accessToken);
        SharedPreferencesMgr.setLong("recommendid", recommendid);
        return this;
    }
}
