/*
 * Stock-goods row that also holds the quantity chosen for an apply request. setChoiceNum
 * normalizes any input against applyNum, salesStock and maxApplyNum, so those three must be set
 * first; with all of them at their default 0 the choice is forced to 0. alertChoiceNum checks a
 * candidate number against the same fields and returns null when it passes.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

public class QueryStockGoodsRes implements Serializable {

    private long id;
    private String name, specNames, img, imgSm;
    private long price;
    private int salesStock, applyNum, maxApplyNum, onwayStock;
    private int sevenDaySales;
    private int storeStock;
    private int boxStock;
    private int choiceNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgSm(String imgSm) {
        this.imgSm = imgSm;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSalesStock(int salesStock) {
        this.salesStock = salesStock;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setSevenDaySales(int sevenDaySales) {
        this.sevenDaySales = sevenDaySales;
    }

    public String getName() {
        return name;
    }

    public String getSpecNames() {
        return specNames;
    }

    public String getImg() {
        return img;
    }

    public String getImgSm() {
        return imgSm;
    }

    public long getPrice() {
        return price;
    }

    public int getSalesStock() {
        return salesStock;
    }

    public int getOnwayStock() {
        return onwayStock;
    }

    public void setOnwayStock(int onwayStock) {
        this.onwayStock = onwayStock;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getMaxApplyNum() {
        return maxApplyNum;
    }

    public void setMaxApplyNum(int maxApplyNum) {
        this.maxApplyNum = maxApplyNum;
    }

    public int getSevenDaySales() {
        return sevenDaySales;
    }

    public int getStoreStock() {
        return storeStock;
    }

    public void setStoreStock(int storeStock) {
        this.storeStock = storeStock;
    }

    public int getBoxStock() {
        return boxStock;
    }

    public void setBoxStock(int boxStock) {
        this.boxStock = boxStock;
    }

    public int getChoiceNum() {
        return choiceNum;
    }

    /**
     * With applyNum at least 1 and not above salesStock, the value is rounded down to a multiple
     * of applyNum and then clamped into 0..min(maxApplyNum, salesStock); e.g. applyNum 6,
     * salesStock 20, maxApplyNum 30 and input 14 give 14 - 2 = 12, which is kept as 12.
     */
    public void setChoiceNum(int choiceNum) {
        if (getApplyNum() < 1) {
            choiceNum = 0;
        } else if (getApplyNum() <= getSalesStock()) {
            // For a negative input Java's % keeps the sign, so -5 with applyNum 6 becomes -5 -
            // (-5) = 0.
            choiceNum = choiceNum - choiceNum % getApplyNum();
        }
        int maxNum = Math.min(getMaxApplyNum(), getSalesStock());
        this.choiceNum = Math.max(0, Math.min(choiceNum, maxNum));
    }

    /**
     * When applyNum exceeds salesStock, only newNum above applyNum or above salesStock is
     * rejected, and neither maxApplyNum nor divisibility is checked; otherwise the maximum is
     * checked before divisibility, e.g. with applyNum 6 and max 30, 36 fails on the maximum and 14
     * fails on 14 % 6 = 2.
     */
    public String alertChoiceNum(int newNum) {
        String errorMsg = null;
        if (getApplyNum() < 1) {
            errorMsg = "商品基数异常，请联系库管";
        } else if (getApplyNum() > getSalesStock()) {
            //申请基数大于当前仓库库存，则申请数量需要小于基数且小于当前库存
            if (newNum > getApplyNum() || newNum > getSalesStock()) {
                errorMsg = "仓库库存不足";
            }
        } else if (newNum > getMaxApplyNum()) {
            errorMsg = "最大申请数量为：" + getMaxApplyNum();
        } else if (newNum % getApplyNum() != 0) {
            errorMsg = "申请数量必须为" + getApplyNum() + "的倍数";
        }
        return errorMsg;
    }
}
