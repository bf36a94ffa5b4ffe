package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 进货单操作
 */
public class StockOperationReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private long id; // 进货单ID
    //操作代码 1、取消订单 2、删除订单 3、签收
    @SignParamter
    private int operateCode;
    private String remark; // 签收备注

    public static StockOperationReq newInstance(long id, int operateCode, String remark) {
        StockOperationReq req = new StockOperationReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setId(id);
        req.setOperateCode(operateCode);
        req.setRemark(remark);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(int operateCode) {
        this.operateCode = operateCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
