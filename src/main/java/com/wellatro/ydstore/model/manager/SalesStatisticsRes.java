/*
 * Holder of sales and account figures with one getter/setter pair per field; nothing is computed
 * here, so the figures are only as consistent with each other as the supplied data, e.g. cashMoney
 * is not derived from currentTotalMoney or depositMoney.
 */
package com.wellatro.ydstore.model.manager;

public class SalesStatisticsRes {
    private long todayIncome;//今日收益
    private long monthIncome;//月收益
    private long todaySales;//今日营业额
    private long monthSales;//月营业额
    /**
     * Order counts are ints, while income and sales amounts are longs.
     */
    private int todayOrder;//今日订单
    private int monthOrder;//本月订单
    /**
     * This is the only money figure held as an int rather than a long, so its setter and getter
     * take and return int.
     */
    private int currentTotalMoney;//当前帐户金额总额
    private long depositMoney;//保证金
    private long cashMoney;//当前可提现金额

    public long getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(long todayIncome) {
        this.todayIncome = todayIncome;
    }

    public long getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(long monthIncome) {
        this.monthIncome = monthIncome;
    }

    public long getTodaySales() {
        return todaySales;
    }

    public void setTodaySales(long todaySales) {
        this.todaySales = todaySales;
    }

    public long getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(long monthSales) {
        this.monthSales = monthSales;
    }

    public int getTodayOrder() {
        return todayOrder;
    }

    public void setTodayOrder(int todayOrder) {
        this.todayOrder = todayOrder;
    }

    public int getMonthOrder() {
        return monthOrder;
    }

    public void setMonthOrder(int monthOrder) {
        this.monthOrder = monthOrder;
    }

    public int getCurrentTotalMoney() {
        return currentTotalMoney;
    }

    public void setCurrentTotalMoney(int currentTotalMoney) {
        this.currentTotalMoney = currentTotalMoney;
    }

    public long getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(long depositMoney) {
        this.depositMoney = depositMoney;
    }

    public long getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(long cashMoney) {
        this.cashMoney = cashMoney;
    }
}
