/*
 * Response envelope that keeps code, message and raw data as received, plus realData for the
 * decrypted value, which callers set after decoding.
 */
package com.wellatro.ydstore.model;

/**
 * 接口返回报文
 */
public class YDModelResult<T> {
    private int code; // 返回码 0:成功
    private String message; // 返回信息
    private Object data; // 返回数据 AES加密后的字符串(上传图片为JSON对象)
    /**
     * Transient, so Gson skips this field when parsing; it stays null until setRealData is called.
     */
    private transient T realData; // 解密后的数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public T getRealData() {
        return realData;
    }

    public void setRealData(T realData) {
        this.realData = realData;
    }

    /**
     * Success means code 0 only; 1001 and every other code count as failures.
     */
    public boolean isOk() {
        return code == 0;
    }
}
