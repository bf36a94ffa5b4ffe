package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 进货单/退货单列表请求
 */
public class StockReq {
    private String accessToken;
    private int status; // 订单状态 0:全部
    private int pageNum; // 页码
    private String sn; // 订单号(搜索)

    public static StockReq newInstance(int status, int pageNum) {
        StockReq req = new StockReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setStatus(status);
        req.setPageNum(pageNum);
        return req;
    }

    public static StockReq newInstance(int status, int pageNum, String sn) {
        StockReq req = newInstance(status, pageNum);
        req.setSn(sn);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
