package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 退货单操作
 */
public class ReturnOperationReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private long id; // 退货单ID
    //操作代码 1、取消退货单 2、删除退货单
    @SignParamter
    private int operateCode;

    public static ReturnOperationReq newInstance(long id, int operateCode) {
        ReturnOperationReq req = new ReturnOperationReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setId(id);
        req.setOperateCode(operateCode);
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
}
