/*
 * Payment response for a store purchase: purchase ID, serial number, order type and the
 * third-party-payment flag, all marked @SignParamter, plus the WeChat pay parameters.
 */
package com.wellatro.ydstore.model.wechatpay;

import com.wellatro.ydstore.base.SignParamter;

public class StoreOrderPayRes {
    @SignParamter
    private long purchaseId;
    @SignParamter
    private String purchaseSn;
    //订单类型 1、普通商品 2、预约商品 3、补货 4、定金预约商品 5、尾款预约商品
    @SignParamter
    private int type;
    @SignParamter
    private int isPayment; //是否以及使用过第三方支付 1：是，0：否
    /**
     * This nested WechatPayParams object is not annotated, so it stays outside the marked set. It
     * remains null until setWeixinApp is called or a deserializer fills it.
     */
    private WechatPayParams weixinApp;// 微信支付参数


    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseSn() {
        return purchaseSn;
    }

    public void setPurchaseSn(String purchaseSn) {
        this.purchaseSn = purchaseSn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public WechatPayParams getWeixinApp() {
        return weixinApp;
    }

    public void setWeixinApp(WechatPayParams weixinApp) {
        this.weixinApp = weixinApp;
    }
}
