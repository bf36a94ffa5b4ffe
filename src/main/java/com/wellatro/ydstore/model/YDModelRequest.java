/*
 * Request envelope filled through setters only: device type, request time in milliseconds, a
 * signature, an RSA-encrypted AES key and the AES-encrypted request body.
 */
package com.wellatro.ydstore.model;

/**
 * 接口请求报文
 */
public class YDModelRequest<T> {
    private int device; // 设备类型 0:Android
    private long reqTime; // 请求时间 毫秒
    private String sign; // 签名
    private String key; // RSA加密后的AES密钥
    private String content; // AES加密后的请求内容

    public void setDevice(int device) {
        this.device = device;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
