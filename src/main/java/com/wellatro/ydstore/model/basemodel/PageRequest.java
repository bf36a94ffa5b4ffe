package com.wellatro.ydstore.model.basemodel;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class PageRequest {
    private String accessToken;
    private int pageNum; // 页码

    public static PageRequest newInstance(int pageNum) {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        pageRequest.setPageNum(pageNum);
        return pageRequest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
