/*
 * Request that names one operation on one goods item inside one box, with the kind of operation
 * given as an int code; all four fields, the token included, carry the SignParamter annotation.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class BoxCommodityOperationReq {

    @SignParamter
    private String accessToken;
    @SignParamter
    private long boxId;
    @SignParamter
    private long goodsId;
    /**
     * There is no value field here, unlike CommodityOperationReq, so the code alone has to
     * describe the operation.
     */
    @SignParamter
    private int code;

    /**
     * Reads the token from shared preferences at call time with an empty default, then copies
     * boxId, goodsId and code without checks; the meaning of each code value is not defined here.
     */
    public static BoxCommodityOperationReq newInstance(long boxId, long goodsId, int code){
        BoxCommodityOperationReq commodityOperationReq = new BoxCommodityOperationReq();
        commodityOperationReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        commodityOperationReq.setBoxId(boxId);
        commodityOperationReq.setGoodsId(goodsId);
        commodityOperationReq.setCode(code);
        return commodityOperationReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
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
}
