/*
 * Goods sales ranking row with rank, name, spec text, image and sales count.
 */
package com.wellatro.ydstore.model.manager.analyze;

/**
 * 商品销量排行
 */
public class GoodsRankRes {
    private int sno; // 排名
    private String name; // 商品名称
    private String specNames; // 规格
    private String img; // 商品图片
    private int salesCount; // 销量

    public int getSno() {
        return sno;
    }

    public String getName() {
        return name;
    }

    /**
     * The name is the only field with a setter, so display code can rewrite it without changing
     * the other fields.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSpecNames() {
        return specNames;
    }

    public String getImg() {
        return img;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
