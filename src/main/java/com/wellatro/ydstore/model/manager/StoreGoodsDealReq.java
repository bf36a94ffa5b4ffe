package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 商品采购/销售/退货记录请求
 */
public class StoreGoodsDealReq {
    private String accessToken;
    private int type; // 记录类型 0:采购 1:销售 2:退货
    private long goodsId; // 商品ID
    private int pageNum; // 页码

    public static StoreGoodsDealReq newInstance(int type, long goodsId, int pageNum) {
        StoreGoodsDealReq req = new StoreGoodsDealReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setType(type);
        req.setGoodsId(goodsId);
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

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
