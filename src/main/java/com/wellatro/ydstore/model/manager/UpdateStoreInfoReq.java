package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 修改店铺/个人信息
 */
public class UpdateStoreInfoReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private int code; // 修改项 1:经营状态(个人资料为头像) 2:公告 3:宣传图片 4:名称 5:配送费 6:满免配送费 7:起送金额 8:营业时间 9:地址
    @SignParamter
    private String value; // 修改值
    private String value1; // 附加值(预订公告/图片文件ID)

    public static UpdateStoreInfoReq newInstance(int code, String value) {
        UpdateStoreInfoReq req = new UpdateStoreInfoReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setCode(code);
        req.setValue(value);
        return req;
    }

    public static UpdateStoreInfoReq newInstance(int code, String value, String value1) {
        UpdateStoreInfoReq req = newInstance(code, value);
        req.setValue1(value1);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }
}
