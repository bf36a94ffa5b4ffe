/*
 * Request that cancels, deletes or signs for a stock order, with an optional sign-off note.
 */
package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 进货单操作
 */
public class StockOperationReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private long id; // 进货单ID
    //操作代码 1、取消订单 2、删除订单 3、签收
    @SignParamter
    private int operateCode;
    private String remark; // 签收备注

    public static StockOperationReq newInstance(long id, int operateCode, String remark) {
        StockOperationReq req = new StockOperationReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.id = id;
        req.operateCode = operateCode;
        req.remark = remark;
        return req;
    }

    /**
     * The ID getter lets a result handler learn which order the action was sent for.
     */
    public long getId() {
        return id;
    }
}
