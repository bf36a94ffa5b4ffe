/*
 * Request for a page of stock goods, built through one of two factories that both set pageNum as
 * given and read the token from SharedPreferencesMgr under the key "accessToken", falling back to
 * "" when none is stored.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class QueryStockGoodsReq {
    private String accessToken;
    private int pageNum;
    private long catId;
    private String searchName;


    /**
     * Category variant, in which searchName stays null; an int literal as the second argument
     * widens to long, so newInstance(1, 5) picks this overload.
     */
    public static QueryStockGoodsReq newInstance(int pageNum, long catId) {
        QueryStockGoodsReq req = new QueryStockGoodsReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setPageNum(pageNum);
        req.setCatId(catId);
        return req;
    }

    /**
     * Search variant: catId stays 0 and only the name filter is set.
     */
    public static QueryStockGoodsReq newInstance(int pageNum, String searchName) {
        QueryStockGoodsReq req = new QueryStockGoodsReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setPageNum(pageNum);
        req.setSearchName(searchName);
        return req;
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

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
