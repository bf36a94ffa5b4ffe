/*
 * Serializable goods entry with prices, stock counts, type, sort order and an int marketable
 * field, plus a public isSelect flag that holds selection state. getQueryStockGoodsRes turns an
 * item into a fresh QueryStockGoodsRes, setting the requested quantity to 1 and both the maximum
 * and saleable stock to the shop's saleable stock. Only the floor price is carried over into that
 * result.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

public class CommodityItem implements Serializable{
    private long goodsId;
    private String goodsName;
    private String specNames;
    private String goodsImgSm;
    private String goodsImg;
    /**
     * Prices are longs, and of the three only floorPrice is copied into the QueryStockGoodsRes.
     */
    private long price;
    private long floorPrice;
    private long marketPrice;
    private int storeSalesStock;
    private int boxSalesStock;
    private int theBoxSalesStock;
    private int goodsType;
    private int sortId;
    private int isMarketable;

    /**
     * The field is public and is also wrapped by isSelect() and setSelect(), and both routes touch
     * the same value. It starts false and, because it is not transient, it is serialized with the
     * item.
     */
    public boolean isSelect = false;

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

    public String getGoodsImgSm() {
        return goodsImgSm;
    }

    public void setGoodsImgSm(String goodsImgSm) {
        this.goodsImgSm = goodsImgSm;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(long floorPrice) {
        this.floorPrice = floorPrice;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getStoreSalesStock() {
        return storeSalesStock;
    }

    public void setStoreSalesStock(int storeSalesStock) {
        this.storeSalesStock = storeSalesStock;
    }

    public int getBoxSalesStock() {
        return boxSalesStock;
    }

    public void setBoxSalesStock(int boxSalesStock) {
        this.boxSalesStock = boxSalesStock;
    }

    public int getTheBoxSalesStock() {
        return theBoxSalesStock;
    }

    public void setTheBoxSalesStock(int theBoxSalesStock) {
        this.theBoxSalesStock = theBoxSalesStock;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getIsMarketable() {
        return isMarketable;
    }

    public void setIsMarketable(int isMarketable) {
        this.isMarketable = isMarketable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * A new result is built on every call, so later edits to it do not change this item.
     */
    public QueryStockGoodsRes getQueryStockGoodsRes(){
        QueryStockGoodsRes stockGoodsRes = new QueryStockGoodsRes();
        stockGoodsRes.setId(getGoodsId());
        stockGoodsRes.setName(getGoodsName());
        stockGoodsRes.setSpecNames(getSpecNames());
        stockGoodsRes.setImgSm(getGoodsImgSm());
        stockGoodsRes.setImg(getGoodsImg());
        stockGoodsRes.setPrice(getFloorPrice());
        // The quantity starts at 1 whatever the stock is, so a storeSalesStock of 0 gives applyNum
        // 1 and maxApplyNum 0.
        stockGoodsRes.setApplyNum(1);
        // storeSalesStock feeds both maxApplyNum and storeStock, while boxSalesStock feeds
        // boxStock; theBoxSalesStock is not copied.
        stockGoodsRes.setMaxApplyNum(getStoreSalesStock());
        stockGoodsRes.setBoxStock(getBoxSalesStock());
        stockGoodsRes.setStoreStock(getStoreSalesStock());
        // This value comes from the result's own getMaxApplyNum, so the line has to run after
        // setMaxApplyNum above; with a storeSalesStock of 8, both values come out as 8.
        stockGoodsRes.setSalesStock(stockGoodsRes.getMaxApplyNum());
        return stockGoodsRes;
    }
}
