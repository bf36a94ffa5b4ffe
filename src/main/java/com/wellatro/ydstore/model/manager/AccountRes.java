/*
 * Account response with four long money amounts (current total, deposit, cash and cash total),
 * exposed through plain getters and setters.
 */
package com.wellatro.ydstore.model.manager;

public class AccountRes {
    /**
     * These are primitive longs, so each one defaults to 0 when it is never set, for example when
     * the response omits the field.
     */
    private long currentTotalMoney;
    private long depositMoney;
    private long cashMoney;
    private long cashTotalMoney;

    public long getCurrentTotalMoney() {
        return currentTotalMoney;
    }

    public void setCurrentTotalMoney(long currentTotalMoney) {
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

    public long getCashTotalMoney() {
        return cashTotalMoney;
    }

    public void setCashTotalMoney(long cashTotalMoney) {
        this.cashTotalMoney = cashTotalMoney;
    }
}
