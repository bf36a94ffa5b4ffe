/*
 * Paged dormitory search request holding the token, the search text and a page number, all filled
 * in by newInstance.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class DormitoryReq {
    private String accessToken;
    private String searchName;
    private int pageNum;

    /**
     * Reads the token at call time with an empty default. searchName is stored as given, null
     * included, and pageNum is not checked, so the caller has to pass the page numbering the
     * receiver expects.
     */
    public static DormitoryReq newInstance(String searchName, int pageNum){
        DormitoryReq dormitoryReq = new DormitoryReq();
        dormitoryReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        dormitoryReq.setSearchName(searchName);
        dormitoryReq.setPageNum(pageNum);
        return dormitoryReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
