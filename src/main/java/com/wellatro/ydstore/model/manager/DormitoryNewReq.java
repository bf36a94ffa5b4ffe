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

    public static DormitoryNewReq newInstance(int floor, String roomNo) {
        DormitoryNewReq req = new DormitoryNewReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setFloor(floor);
        req.setRoomNo(roomNo);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
