/*
 * Request for creating a box, or editing one, under a dormitory; one factory fills every field and
 * reads the stored access token at build time.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 创建盒子
 */
public class CreateBoxReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String boxName; // 盒子名称
    @SignParamter
    private long dormitoryId; // 所属寝室ID
    @SignParamter
    private long boxId; // 编辑的盒子ID，新建为0

    public static CreateBoxReq newInstance(String boxName, long dormitoryId, long boxId) {
        CreateBoxReq req = new CreateBoxReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.boxName = boxName;
        req.dormitoryId = dormitoryId;
        req.boxId = boxId;
        return req;
    }
}
