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
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setOldMobile(oldMobile);
        req.setOldSmsCode(oldSmsCode);
        req.setNewMobile(newMobile);
        req.setNewSmsCode(newSmsCode);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOldMobile() {
        return oldMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public String getOldSmsCode() {
        return oldSmsCode;
    }

    public void setOldSmsCode(String oldSmsCode) {
        this.oldSmsCode = oldSmsCode;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public String getNewSmsCode() {
        return newSmsCode;
    }

    public void setNewSmsCode(String newSmsCode) {
        this.newSmsCode = newSmsCode;
    }
}
