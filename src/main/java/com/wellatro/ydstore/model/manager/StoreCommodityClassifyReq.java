/*
 * Category list request whose type selects the context: 3 is returns, 4 is box and 5 is category
 * management.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 商品分类列表请求
 */
public class StoreCommodityClassifyReq {
    private String accessToken;
    private int type; // 商品类型 与商品列表的type一致 3:退货 4:盒子 5:分类管理

    /**
     * The same type values as the goods list must be used here, or the categories will not match
     * that list.
     */
    public static StoreCommodityClassifyReq newInstance(int type) {
        StoreCommodityClassifyReq req = new StoreCommodityClassifyReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.type = type;
        return req;
    }
}
