/*
 * Result of submitting a stock order, holding its ID, payment flags, expiry time, amount due and
 * usable balance.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

/**
 * 进货单(待支付)
 */
public class SubmitStockOrderRes implements Serializable {
    private long id; // 进货单ID
    /**
     * Both flags use 1 for yes and 0 for no, so a caller tests them with == 1 rather than as
     * booleans.
     */
    private int isNeedPayment; // 是否需要支付 1:是 0:否
    private int isPayment; // 是否已支付 1:是 0:否
    private long paymentExpireTime; // 支付过期时间
    private long paymentPrice; // 应付金额 单位：分
    /**
     * Balance and amount due are both in fen; a 3000 balance against a 5000 price leaves 2000
     * still to pay.
     */
    private long cashMoney; // 可使用余额 单位：分

    public long getId() {
        return id;
    }

    public int getIsNeedPayment() {
        return isNeedPayment;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public long getPaymentExpireTime() {
        return paymentExpireTime;
    }

    public long getPaymentPrice() {
        return paymentPrice;
    }

    public long getCashMoney() {
        return cashMoney;
    }
}
