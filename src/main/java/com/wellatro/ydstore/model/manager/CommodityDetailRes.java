/*
 * Stock and sales detail for one goods item, read through getters and turned by getList into
 * labelled rows. getList builds twelve CommodityDetailItem rows in a fixed order: name and spec
 * first, then cumulative purchase, sales and returns, then total stock, followed by the snack-shop
 * and box figures for total, saleable and frozen stock. Numbers become strings by concatenation,
 * and the boolean passed with each row is true only for the three cumulative figures.
 */
package com.wellatro.ydstore.model.manager;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailRes {
    /**
     * The counts are primitives that default to 0 when unset, so getList shows "0" for them rather
     * than leaving the row out.
     */
    private long goodsId;
    /**
     * goodsName and specNames can stay null, and getList passes them through unchanged, unlike the
     * numbers, which are always turned into text.
     */
    private String goodsName;
    private String specNames;
    private int totalPurchase;
    private int totalSales;
    private int totalReturn;
    private int totalStock;
    private int storeTotalStock;
    private int salesStock;
    private int freezeStock;
    private int boxTotalStock;
    private int boxSalesStock;
    private int boxFreezeStock;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public int getTotalPurchase() {
        return totalPurchase;
    }

    public void setTotalPurchase(int totalPurchase) {
        this.totalPurchase = totalPurchase;
    }

    public int getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(int totalSales) {
        this.totalSales = totalSales;
    }

    public int getTotalReturn() {
        return totalReturn;
    }

    public void setTotalReturn(int totalReturn) {
        this.totalReturn = totalReturn;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public int getStoreTotalStock() {
        return storeTotalStock;
    }

    public void setStoreTotalStock(int storeTotalStock) {
        this.storeTotalStock = storeTotalStock;
    }

    public int getSalesStock() {
        return salesStock;
    }

    public void setSalesStock(int salesStock) {
        this.salesStock = salesStock;
    }

    public int getFreezeStock() {
        return freezeStock;
    }

    public void setFreezeStock(int freezeStock) {
        this.freezeStock = freezeStock;
    }

    public int getBoxTotalStock() {
        return boxTotalStock;
    }

    public void setBoxTotalStock(int boxTotalStock) {
        this.boxTotalStock = boxTotalStock;
    }

    public int getBoxSalesStock() {
        return boxSalesStock;
    }

    public void setBoxSalesStock(int boxSalesStock) {
        this.boxSalesStock = boxSalesStock;
    }

    public int getBoxFreezeStock() {
        return boxFreezeStock;
    }

    public void setBoxFreezeStock(int boxFreezeStock) {
        this.boxFreezeStock = boxFreezeStock;
    }

    /**
     * A new list is built on every call, so changing the returned list never touches this object,
     * and repeated calls give equal but separate lists.
     */
    public List<CommodityDetailItem> getList(){
        List<CommodityDetailItem> itemList = new ArrayList<>();
        // The list keeps the order of these calls, so inserting a row shifts the index of every
        // later one.
        itemList.add(CommodityDetailItem.newInstance("名称", getGoodsName(), false));
        itemList.add(CommodityDetailItem.newInstance("规格", getSpecNames(), false));
        // The true flag marks the three cumulative rows, and CommodityDetailItem decides what it
        // means; a totalPurchase of 120, for example, gives the value "120".
        itemList.add(CommodityDetailItem.newInstance("累计采购", getTotalPurchase()+"", true));
        itemList.add(CommodityDetailItem.newInstance("累计销售", getTotalSales()+"", true));
        itemList.add(CommodityDetailItem.newInstance("退货", getTotalReturn()+"", true));
        // From this stock row onward, every row passes false.
        itemList.add(CommodityDetailItem.newInstance("总库存", getTotalStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("零食店总库存", getStoreTotalStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("零食店可售库存", getSalesStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("零食店冻结库存", getFreezeStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("盒子总库存", getBoxTotalStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("盒子可售库存", getBoxSalesStock()+"", false));
        itemList.add(CommodityDetailItem.newInstance("盒子冻结库存", getBoxFreezeStock()+"", false));
        return itemList;
    }

}
