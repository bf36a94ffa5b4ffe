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

    public static VerityCodeReq newInstance(long id, String mobile) {
        VerityCodeReq req = new VerityCodeReq();
        req.setId(id);
        req.setMobile(mobile);
        return req;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
