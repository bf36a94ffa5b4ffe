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
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setBoxName(boxName);
        req.setDormitoryId(dormitoryId);
        req.setBoxId(boxId);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public long getDormitoryId() {
        return dormitoryId;
    }

    public void setDormitoryId(long dormitoryId) {
        this.dormitoryId = dormitoryId;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }
}
