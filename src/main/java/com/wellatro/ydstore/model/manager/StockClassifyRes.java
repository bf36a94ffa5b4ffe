/*
 * Category list response that pairs the stock warehouse name and notice with the list of
 * StockClassifyItem rows.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类列表
 */
public class StockClassifyRes implements Serializable {
    private String warehouseName; // 备货仓库
    private String notice; // 仓库公告
    /**
     * Public with no getter, so it is read directly; the value is in fen, so 5000 means 50.00.
     */
    public long minPrice; // 最低采购底价 单位：分
    private List<StockClassifyItem> catList; // 分类列表

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getNotice() {
        return notice;
    }

    public List<StockClassifyItem> getCatList() {
        return catList;
    }
}
