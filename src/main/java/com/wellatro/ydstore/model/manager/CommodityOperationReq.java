/*
 * Request for one operation on a goods item, in which an int code names the operation and a string
 * value carries its argument; newInstance fills in the stored token.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class CommodityOperationReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private long goodsId;
    @SignParamter
    private int code;
    /**
     * Free-text argument whose meaning depends on the code.
     */
    @SignParamter
    private String value;

    /**
     * Reads the token at call time with an empty default, and copies goodsId and code without
     * checking them.
     */
    public static CommodityOperationReq newInstance(long goodsId, int code, String value){
        CommodityOperationReq commodityOperationReq = new CommodityOperationReq();
        commodityOperationReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        commodityOperationReq.setGoodsId(goodsId);
        commodityOperationReq.setCode(code);
        // A null value is replaced with an empty string, so value is never null when the object
        // comes from the factory; setValue below has no such guard.
        commodityOperationReq.setValue(value==null?"":value);
        return commodityOperationReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
