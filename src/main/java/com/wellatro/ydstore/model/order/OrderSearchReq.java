/*
 * Paged order search request by serial number; the token, sn and page are all marked
 * @SignParamter.
 */
package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class OrderSearchReq {
    @SignParamter
    public String accessToken;
    @SignParamter
    public String sn;
    @SignParamter
    public int pageNum;

    /**
     * Reads the token from preferences when constructed.
     */
    public OrderSearchReq(String sn, int pageNum) {
        accessToken = SharedPreferencesMgr.getString("accessToken", "");
        this.sn = sn;
        this.pageNum = pageNum;
    }
}
