/*
 * Payment request for a stock order that chooses balance-only payment or balance plus WeChat
 * payment.
 */
package com.wellatro.ydstore.model.wechatpay;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 进货单支付
 */
public class StoreOrderPayReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private long purchaseId; // 进货单ID
    @SignParamter
    private int paymentType; // 支付方式 0:余额支付 2:余额+微信支付

    /**
     * Arguments come in the order payment type then ID, which is the reverse of the field order;
     * type 0 uses balance only and type 2 uses balance plus WeChat.
     */
    public static StoreOrderPayReq newInstance(int paymentType, long purchaseId) {
        StoreOrderPayReq req = new StoreOrderPayReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.paymentType = paymentType;
        req.purchaseId = purchaseId;
        return req;
    }
}
