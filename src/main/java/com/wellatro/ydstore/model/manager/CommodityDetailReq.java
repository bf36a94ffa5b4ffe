/*
 * Request for the detail of one goods item; newInstance stores the token from shared preferences
 * and the given id.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class CommodityDetailReq {
    private String accessToken;
    /**
     * The field is spelled goodsid in lower case, unlike goodsId in the other requests, and its
     * getter and setter use the same spelling; none of these fields carries SignParamter.
     */
    private long goodsid;

    public static CommodityDetailReq newInstance(long goodsid) {
        CommodityDetailReq commodityDetailReq = new CommodityDetailReq();
        commodityDetailReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        commodityDetailReq.setGoodsid(goodsid);
        return commodityDetailReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(long goodsid) {
        this.goodsid = goodsid;
    }
}
