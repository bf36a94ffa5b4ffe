/*
 * Paged request for one goods item's purchase, sale or return records, with the access token read
 * at build time.
 */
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

    /**
     * Type 0, 1 or 2 picks purchase, sale or return records; goodsId picks the item and pageNum
     * picks the page.
     */
    public static StoreGoodsDealReq newInstance(int type, long goodsId, int pageNum) {
        StoreGoodsDealReq req = new StoreGoodsDealReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.type = type;
        req.goodsId = goodsId;
        req.pageNum = pageNum;
        return req;
    }
}
