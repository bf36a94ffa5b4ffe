/*
 * Request that submits a stock or return order from a remark and a list of GoodsStockOrderItem
 * lines.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import java.util.List;

/**
 * 提交进货单/退货单
 */
public class SubmitStockOrderReq {
    @SignParamter
    private String accessToken;
    private String remark; // 备注
    @SignParamter
    private List<GoodsStockOrderItem> goodsList; // 商品列表

    public static SubmitStockOrderReq newInstance(String remark, List<GoodsStockOrderItem> goodsList) {
        SubmitStockOrderReq req = new SubmitStockOrderReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.remark = remark;
        // The caller's list reference is stored as given, so any later change the caller makes to
        // the list also shows up in this request.
        req.goodsList = goodsList;
        return req;
    }
}
