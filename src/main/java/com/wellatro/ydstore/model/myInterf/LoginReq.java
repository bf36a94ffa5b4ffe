/*
 * Login request made of an invitation ID, a phone number and an SMS code, filled through setters
 * instead of a factory.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.base.SignParamter;

/**
 * 登录
 */
public class LoginReq {
    /**
     * It carries no access token, because it is the request that obtains one.
     */
    @SignParamter
    private long id; // 邀请码(推荐人ID)
    @SignParamter
    private String mobile; // 手机号
    @SignParamter
    private String smsCode; // 短信验证码

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
