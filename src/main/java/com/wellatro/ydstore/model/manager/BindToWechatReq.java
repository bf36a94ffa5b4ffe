/*
 * Request for the second WeChat binding step; every field carries SignParamter. newInstance reads
 * the access token from stored preferences and adds the caller's binding code, real name and ID
 * card number.
 */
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
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.code = code;
        req.realName = realName;
        req.identityCard = identityCard;
        return req;
    }
}
