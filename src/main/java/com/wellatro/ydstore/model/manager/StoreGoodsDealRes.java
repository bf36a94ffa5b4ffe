/*
 * Read-only record row holding an order number, a quantity and a time value.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 商品采购/销售/退货记录
 */
public class StoreGoodsDealRes {
    private long id; // 单号
    private int count; // 数量
    private long addTime; // 时间

    public long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public long getAddTime() {
        return addTime;
    }
}
