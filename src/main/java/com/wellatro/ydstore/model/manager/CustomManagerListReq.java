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
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setType(type);
        req.setPageNum(pageNum);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
