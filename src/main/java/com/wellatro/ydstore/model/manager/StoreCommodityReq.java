/*
 * Builds the request for one page of a store's commodity list. The list is filtered by sale state,
 * top-level category, an optional name search and, for stock warehouses, a presale box id. Both
 * factories read the saved access token at build time and fill every field. A bare constructor
 * instead leaves the token and search name null and the numbers zero.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class StoreCommodityReq {
    private String accessToken;
    private int type;// 1所有商品 2在售中 3审核中 4待上架 5已下架
    private int pageNum;
    private long catId;// 最一级商品分类ID
    private String searchName;// 搜索商品名称
    private long boxId;// 商品预售仓ID(备货仓的时候必传)

    public StoreCommodityReq() {
    }

    /**
     * 实例化
     *
     * @param type    1所有商品 2在售中 3审核中 4待上架 5已下架
     * @param pageNum 页码
     * @param catId   最一级分类ID
     * @param boxId   商品预售仓ID(备货仓的时候必传)
     */
    public static StoreCommodityReq newInstance(int pageNum, int type, long catId, long boxId) {
        // The argument order is page number first, then type, which differs from the order in the
        // Javadoc; swapping the two int arguments still compiles. The search name is set to an
        // empty string rather than left null.
        StoreCommodityReq storeCommodityReq = new StoreCommodityReq();
        // The token is read once, when the request is built; if none is stored, the empty default
        // is used.
        storeCommodityReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        storeCommodityReq.setType(type);
        storeCommodityReq.setPageNum(pageNum);
        storeCommodityReq.setCatId(catId);
        storeCommodityReq.setSearchName("");
        storeCommodityReq.setBoxId(boxId);
        return storeCommodityReq;
    }

    /**
     * 实例化
     *
     * @param type       1所有商品 2在售中 3审核中 4待上架 5已下架
     * @param pageNum    页码
     * @param catId      最一级分类ID
     * @param searchName 商品名称
     * @param boxId      商品预售仓ID(备货仓的时候必传)
     */
    public static StoreCommodityReq newInstance(int pageNum, int type, long catId, String searchName, long boxId) {
        // Same as the other factory but with a caller-supplied search name, passed through
        // unchanged, so a null argument leaves the field null.
        StoreCommodityReq storeCommodityReq = new StoreCommodityReq();
        storeCommodityReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        storeCommodityReq.setType(type);
        storeCommodityReq.setPageNum(pageNum);
        storeCommodityReq.setCatId(catId);
        storeCommodityReq.setSearchName(searchName);
        storeCommodityReq.setBoxId(boxId);
        return storeCommodityReq;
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

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }
}
