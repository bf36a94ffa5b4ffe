/*
 * Paged request for the customer list, carrying a list type and page number with the access token
 * read at build time; none of its fields carry @SignParamter.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 客户列表请求
 */
public class CustomManagerListReq {
    private String accessToken;
    private int type; // 客户列表类型
    private int pageNum; // 页码

    public static CustomManagerListReq newInstance(int type, int pageNum) {
        CustomManagerListReq req = new CustomManagerListReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.type = type;
        req.pageNum = pageNum;
        return req;
    }
}
