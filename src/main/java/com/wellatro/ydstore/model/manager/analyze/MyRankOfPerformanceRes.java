/*
 * Holds a ranking result: today's rank and this month's rank as ints, plus two long values named
 * lastTodaySales and lastMonthSales. All four are exposed through plain getters and setters with
 * no logic, so whatever the response supplies is passed on unchanged.
 */
package com.wellatro.ydstore.model.manager.analyze;

public class MyRankOfPerformanceRes {
    private int toDaySales; // 今日排名
    private int monthSales;// 当月排名
    private long lastTodaySales;
    private long lastMonthSales;

    public int getToDaySales() {
        return toDaySales;
    }

    public void setToDaySales(int toDaySales) {
        this.toDaySales = toDaySales;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public long getLastTodaySales() {
        return lastTodaySales;
    }

    public void setLastTodaySales(long lastTodaySales) {
        this.lastTodaySales = lastTodaySales;
    }

    public long getLastMonthSales() {
        return lastMonthSales;
    }

    public void setLastMonthSales(long lastMonthSales) {
        this.lastMonthSales = lastMonthSales;
    }
}
