package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 绑定微信第二步：验证身份并绑定
 */
public class BindToWechatReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String code; // 第一步返回的微信绑定码
    @SignParamter
    private String realName; // 真实姓名
    @SignParamter
    private String identityCard; // 身份证号

    public static BindToWechatReq newInstance(String code, String realName, String identityCard) {
        BindToWechatReq req = new BindToWechatReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setCode(code);
        req.setRealName(realName);
        req.setIdentityCard(identityCard);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }
}
