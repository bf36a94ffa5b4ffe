/*
 * Request for an SMS code that is used to change the bound phone number, with the current access
 * token.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 获取修改手机的短信验证码
 */
public class ModifyMobileVerityCodeReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String mobile; // 手机号

    /**
     * The token is read once here; call this only after login has stored a token.
     */
    public static ModifyMobileVerityCodeReq newInstance(String mobile) {
        ModifyMobileVerityCodeReq req = new ModifyMobileVerityCodeReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.mobile = mobile;
        return req;
    }
}
