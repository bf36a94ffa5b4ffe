/*
 * Return line for one item, kept apart from the shared GoodsDetail type, with getGoodsDetail
 * copying it into that type so the same row can be handed to code that takes GoodsDetail. It holds
 * three separate goods ids plus return and category counts and prices.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.model.order.GoodsDetail;

public class ReturnGoodsDetail {

    private long id;
    /**
     * getGoodsDetail exposes goodsId as shopGoodsId, while warehouseGoodsId and storeGoodsId are
     * copied under their own names.
     */
    private long goodsId;
    private long warehouseGoodsId;
    private long storeGoodsId;
    private String name;
    private String img;
    private int returnCount;
    private long returnPrice;
    private int catCount;
    private long price;
    private String specNames;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(long warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    public long getStoreGoodsId() {
        return storeGoodsId;
    }

    public void setStoreGoodsId(long storeGoodsId) {
        this.storeGoodsId = storeGoodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }

    public long getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(long returnPrice) {
        this.returnPrice = returnPrice;
    }

    public int getCatCount() {
        return catCount;
    }

    public void setCatCount(int catCount) {
        this.catCount = catCount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    /**
     * Builds a fresh GoodsDetail on every call, copying price while returnPrice stays here; the
     * quantity is returnCount unless that is 0, in which case catCount is used, so returnCount 0
     * with catCount 3 gives 3 and returnCount 2 gives 2, and a negative returnCount passes through
     * unchanged.
     */
    public GoodsDetail getGoodsDetail(){
        GoodsDetail detail = new GoodsDetail();
        detail.setId(getId());
        detail.setShopGoodsId(getGoodsId());
        detail.setWarehouseGoodsId(getWarehouseGoodsId());
        detail.setStoreGoodsId(getStoreGoodsId());
        detail.setName(getName());
        detail.setImg(getImg());
        detail.setQuantity(getReturnCount() == 0 ? getCatCount() : getReturnCount());
        detail.setPrice(getPrice());
        detail.setSpecNames(getSpecNames());
        return detail;
    }
}
