package com.wellatro.ydstore.model.manager;

/**
 * 零食盒子列表项
 */
public class BoxRes {
    private long id; // 盒子ID
    private int sno; // 序号
    private String name; // 盒子名称
    private long sevenDaySales; // 七日销售额 单位：分
    private int goodsCount; // 商品数
    private int stockCount; // 库存
    private int lackGoodsCount; // 缺货商品数

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSevenDaySales() {
        return sevenDaySales;
    }

    public void setSevenDaySales(long sevenDaySales) {
        this.sevenDaySales = sevenDaySales;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getLackGoodsCount() {
        return lackGoodsCount;
    }

    public void setLackGoodsCount(int lackGoodsCount) {
        this.lackGoodsCount = lackGoodsCount;
    }
}
