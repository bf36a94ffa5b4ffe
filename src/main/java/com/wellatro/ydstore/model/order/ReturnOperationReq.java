/*
 * Request that runs an action on a return order by ID, with the access token read at build time.
 */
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

    /**
     * Code 1 cancels the return order and code 2 deletes it.
     */
    public static ReturnOperationReq newInstance(long id, int operateCode) {
        ReturnOperationReq req = new ReturnOperationReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.id = id;
        req.operateCode = operateCode;
        return req;
    }
}
