/*
 * Goods category row with ID, name, image, type, goods count and sort order; it also holds a
 * public selection flag used for list state.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

/**
 * 商品分类
 */
public class StockClassifyItem implements Serializable {
    private long catId; // 分类ID
    private String catName; // 分类名称
    private String catImg; // 分类图片
    /**
     * Only the value 1 has a stated meaning, a custom category; getType returns the raw number
     * unchanged.
     */
    private int type; // 分类类型 1:自定义分类
    private int goodsCount; // 商品数
    private int sortId; // 排序

    /**
     * Public and mutable, separate from the private data; it starts false and changes through
     * setSelected or by direct writes.
     */
    public boolean isSelect = false;

    public long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    /**
     * The name is the only data field with a setter, so a renamed category can be updated in
     * place.
     */
    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatImg() {
        return catImg;
    }

    public int getType() {
        return type;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }
}
