/*
 * Paged list request for stock or return orders, filtered by status, with an optional order-number
 * search.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 进货单/退货单列表请求
 */
public class StockReq {
    private String accessToken;
    private int status; // 订单状态 0:全部
    private int pageNum; // 页码
    private String sn; // 订单号(搜索)

    /**
     * Status 0 requests every order; sn is left null in this form.
     */
    public static StockReq newInstance(int status, int pageNum) {
        StockReq req = new StockReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.status = status;
        req.pageNum = pageNum;
        return req;
    }

    /**
     * Reuses the two-argument factory, which reads the token, and then adds the search number.
     */
    public static StockReq newInstance(int status, int pageNum, String sn) {
        StockReq req = newInstance(status, pageNum);
        req.sn = sn;
        return req;
    }
}
