/*
 * One goods line inside an order, holding four kinds of ID, a name, an image, a quantity, a unit
 * price and a spec text; it is Serializable so it can go through Java serialization together with
 * its order.
 */
package com.wellatro.ydstore.model.order;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class GoodsDetail implements Serializable {

    /**
     * The four IDs have setters but no getters, so they are only written from inside the app.
     */
    private long id; // 订单商品ID
    private long shopGoodsId; // 商品ID
    private long warehouseGoodsId; // 仓库商品ID
    private long storeGoodsId; // 门店商品ID
    private String name; // 商品名称
    private String img; // 商品图片
    private int quantity; // 数量
    /**
     * Unit price is in fen; a line total is price times quantity, so a price of 350 with quantity
     * 2 gives 700, which is 7.00.
     */
    private long price; // 单价 单位：分
    private String specNames; // 规格

    /**
     * With setters on most fields, a detail can be put together by hand as well as by filling the
     * fields.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setShopGoodsId(long shopGoodsId) {
        this.shopGoodsId = shopGoodsId;
    }

    public void setWarehouseGoodsId(long warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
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

    public void setImg(String img) {
        this.img = img;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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
}
