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

    public static StoreOrderPayReq newInstance(int paymentType, long purchaseId) {
        StoreOrderPayReq req = new StoreOrderPayReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setPaymentType(paymentType);
        req.setPurchaseId(purchaseId);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
