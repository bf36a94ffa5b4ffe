/*
 * One line of a stock or return order, holding a warehouse goods ID and a quantity;
 * SubmitStockOrderReq holds a list of these.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;

/**
 * 进货/退货单中的商品
 */
public class GoodsStockOrderItem {
    @SignParamter
    private long goodsId; // 仓库商品ID
    @SignParamter
    private int quantity; // 数量

    /**
     * It reads no token; the enclosing order request carries it.
     */
    public static GoodsStockOrderItem newInstance(long goodsId, int quantity) {
        GoodsStockOrderItem item = new GoodsStockOrderItem();
        item.goodsId = goodsId;
        item.quantity = quantity;
        return item;
    }
}
