/*
 * Serializable holder of payment-page amounts as public fields, mixing int and long types.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

public class PaymentPageRes implements Serializable {

    public int cashMoney;
    public int balanceMoney;
    public long poundageMoney;
    public int weixinMoney;
    public long purchaseId;

}
