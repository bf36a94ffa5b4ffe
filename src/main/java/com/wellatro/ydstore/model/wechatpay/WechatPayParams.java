/*
 * WeChat app payment parameters read from a payment response and then passed to the payment step.
 */
package com.wellatro.ydstore.model.wechatpay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信APP支付参数
 */
public class WechatPayParams {
    private String appid; // 应用ID
    private String partnerid; // 商户号
    private String prepayid; // 预支付交易会话ID
    /**
     * package is a Java keyword, so Gson maps the JSON key "package" onto the field packages.
     */
    @SerializedName("package")
    private String packages; // 扩展字段
    private String noncestr; // 随机字符串
    /**
     * The timestamp is kept as a string, the same form it arrives in.
     */
    private String timestamp; // 时间戳
    private String sign; // 签名

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
