/*
 * Builds the first-step request for linking a WeChat account, pairing the stored access token with
 * the authorization code passed in.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 绑定微信第一步：微信用户验证
 */
public class CouldBindToWechatReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String code; // 微信授权code

    /**
     * The token is read once here, so a token stored after this call is not seen by this request.
     */
    public static CouldBindToWechatReq newInstance(String code) {
        CouldBindToWechatReq req = new CouldBindToWechatReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.code = code;
        return req;
    }
}
