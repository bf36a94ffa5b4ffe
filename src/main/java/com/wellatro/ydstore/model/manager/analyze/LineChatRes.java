/*
 * Holds one point of a line chart: its sequence number and the sales, income and average
 * per-customer price for that point. The three amounts are longs, exposed through plain getters
 * and setters with no logic of their own.
 */
package com.wellatro.ydstore.model.manager.analyze;

public class LineChatRes  {
    private int sno;//1 2 3
    private long sales;// 销售额
    private long income;// 收益
    private long avgPrice;// 平均客单价

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public long getSales() {
        return sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public long getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(long avgPrice) {
        this.avgPrice = avgPrice;
    }
}
