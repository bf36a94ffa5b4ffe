/*
 * Request that changes one store or profile setting, picked by a numeric code, with a value and an
 * optional extra value.
 */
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
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.code = code;
        req.value = value;
        return req;
    }

    /**
     * Builds through the two-argument factory and then sets value1; with the shorter form, value1
     * stays null.
     */
    public static UpdateStoreInfoReq newInstance(int code, String value, String value1) {
        UpdateStoreInfoReq req = newInstance(code, value);
        req.value1 = value1;
        return req;
    }

    /**
     * These getters let a caller read back which setting and value were sent, for example to
     * update the screen after success.
     */
    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getValue1() {
        return value1;
    }
}
