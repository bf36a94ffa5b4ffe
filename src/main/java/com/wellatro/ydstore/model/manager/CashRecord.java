/*
 * One withdrawal record with a status, an amount in fen and two timestamps. The setters on status
 * and money let a local cumulative row be built with status -1.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 提现记录
 */
public class CashRecord {
    private int status; // 提现状态 1:申请中 2:已拒绝 3:已提现 (-1:累计提现 本地)
    private long money; // 提现金额 单位：分
    private long addTime; // 申请时间
    private long paymentTime; // 提现成功时间

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    /**
     * 提现状态文字
     */
    public String getStatusString() {
        // Maps 1, 2 and 3 to their labels. Both -1 and any other value give an empty string, so
        // the local cumulative row shows no status text.
        switch (status) {
            case 1:
                return "申请中";
            case 2:
                return "已拒绝";
            case 3:
                return "已提现";
            default:
                return "";
        }
    }
}
