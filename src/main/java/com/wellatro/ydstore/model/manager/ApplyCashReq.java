/*
 * Request to apply for a cash amount; newInstance fills in the stored token and the amount
 * converted to decimal text.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class ApplyCashReq {
    @SignParamter
    private String accessToken;
    /**
     * The field is a String although the factory takes a long, and setCashMoney accepts any text
     * without checking it.
     */
    @SignParamter
    private String cashMoney;

    public static ApplyCashReq newInstance(long cashMoney){
        ApplyCashReq applyCashReq = new ApplyCashReq();
        applyCashReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        // The long becomes its decimal text, so 1500 turns into "1500"; no unit conversion happens
        // here.
        applyCashReq.setCashMoney(cashMoney+"");
        return  applyCashReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }
}
