/*
 * Request for querying a purchase's WeChat payment result; it carries the stored access token and
 * the purchase ID.
 */
package com.wellatro.ydstore.model.wechatpay;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class WechatPayResultReq {

    private String accessToken;
    private long purchaseId;

    /**
     * Reads the token under the "accessToken" preference key at build time. The purchase ID is
     * stored as given, with no check for zero or negative values.
     */
    public static WechatPayResultReq newInstance(long purchaseId) {
        WechatPayResultReq req = new WechatPayResultReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken",""));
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
}
