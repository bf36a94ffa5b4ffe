/*
 * Holds summary figures for the current account: today's and the overall average per-customer
 * price, a profit rate, and the total distributed goods value alongside its store and presale-box
 * portions. All fields are plain, with getters and setters. The class does no arithmetic, so any
 * relation between the total and its two parts comes from whoever fills it.
 */
package com.wellatro.ydstore.model.manager.analyze;

public class MyStatistics {
    private long todayAvgPrice;// 今日平均客单价
    private long totalAvgPrice;// 总平均客单价
    /**
     * An int, unlike the long amount fields around it; its scale is not defined in this class.
     */
    private int profitRate;// 利润率
    private long totalFloorPrice;// 总铺货金额
    private long storeFloorPrice;// 门店铺货金额
    private long boxFloorPrice;// 预售仓铺货金额

    public long getTodayAvgPrice() {
        return todayAvgPrice;
    }

    public void setTodayAvgPrice(long todayAvgPrice) {
        this.todayAvgPrice = todayAvgPrice;
    }

    public long getTotalAvgPrice() {
        return totalAvgPrice;
    }

    public void setTotalAvgPrice(long totalAvgPrice) {
        this.totalAvgPrice = totalAvgPrice;
    }

    public int getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(int profitRate) {
        this.profitRate = profitRate;
    }

    public long getTotalFloorPrice() {
        return totalFloorPrice;
    }

    public void setTotalFloorPrice(long totalFloorPrice) {
        this.totalFloorPrice = totalFloorPrice;
    }

    public long getStoreFloorPrice() {
        return storeFloorPrice;
    }

    public void setStoreFloorPrice(long storeFloorPrice) {
        this.storeFloorPrice = storeFloorPrice;
    }

    public long getBoxFloorPrice() {
        return boxFloorPrice;
    }

    public void setBoxFloorPrice(long boxFloorPrice) {
        this.boxFloorPrice = boxFloorPrice;
    }
}
