/*
 * Request that moves the bound phone number, proving control of both the old and the new number
 * with one SMS code each.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 修改绑定手机
 */
public class ChangeMobileReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String oldMobile; // 原手机号
    @SignParamter
    private String oldSmsCode; // 原手机号验证码
    @SignParamter
    private String newMobile; // 新手机号
    @SignParamter
    private String newSmsCode; // 新手机号验证码

    public static ChangeMobileReq newInstance(String oldMobile, String oldSmsCode, String newMobile, String newSmsCode) {
        ChangeMobileReq req = new ChangeMobileReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.oldMobile = oldMobile;
        req.oldSmsCode = oldSmsCode;
        req.newMobile = newMobile;
        req.newSmsCode = newSmsCode;
        return req;
    }
}
