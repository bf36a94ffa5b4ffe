/*
 * Read-only list row for a snack box: id, serial number, name, seven-day sales, goods count, stock
 * and the number of goods out of stock.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 零食盒子列表项
 */
public class BoxRes {
    private long id; // 盒子ID
    private int sno; // 序号
    private String name; // 盒子名称
    /**
     * Stored in fen, so 1250 means 12.50 yuan; divide by 100 before display.
     */
    private long sevenDaySales; // 七日销售额 单位：分
    private int goodsCount; // 商品数
    private int stockCount; // 库存
    private int lackGoodsCount; // 缺货商品数

    public long getId() {
        return id;
    }

    public int getSno() {
        return sno;
    }

    public String getName() {
        return name;
    }

    public long getSevenDaySales() {
        return sevenDaySales;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getStockCount() {
        return stockCount;
    }

    public int getLackGoodsCount() {
        return lackGoodsCount;
    }
}
