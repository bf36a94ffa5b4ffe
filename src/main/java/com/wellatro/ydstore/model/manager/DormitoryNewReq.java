/*
 * Request for adding a dormitory, made of a floor and a room number, with the access token read
 * when the request is built.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 添加寝室
 */
public class DormitoryNewReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private int floor; // 楼层
    @SignParamter
    private String roomNo; // 寝室号

    /**
     * Floor is an int while roomNo stays a string, so room numbers that are not plain digits pass
     * through unchanged.
     */
    public static DormitoryNewReq newInstance(int floor, String roomNo) {
        DormitoryNewReq req = new DormitoryNewReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.floor = floor;
        req.roomNo = roomNo;
        return req;
    }
}
