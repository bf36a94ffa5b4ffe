/*
 * Request for a login SMS code, keyed by phone number and invitation ID.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.base.SignParamter;

/**
 * 获取登录短信验证码
 */
public class VerityCodeReq {
    @SignParamter
    private long id; // 邀请码(推荐人ID)
    @SignParamter
    private String mobile; // 手机号

    /**
     * Unlike most requests here, it reads no access token.
     */
    public static VerityCodeReq newInstance(long id, String mobile) {
        VerityCodeReq req = new VerityCodeReq();
        req.id = id;
        req.mobile = mobile;
        return req;
    }
}
