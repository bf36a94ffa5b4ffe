/*
 * Read-only holder for one box's basic details: its id, name, notice text and QR code, plus the id
 * and name of the dormitory it belongs to. There are no setters.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 盒子基本信息
 */
public class BoxBaseRes {
    private long boxId; // 盒子ID
    private String boxName; // 盒子名称
    private String boxNotice; // 盒子公告
    private String boxQrcode; // 盒子二维码
    private long dormitoryId; // 所属寝室ID
    private String dormitoryName; // 所属寝室

    public long getBoxId() {
        return boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getBoxNotice() {
        return boxNotice;
    }

    public String getBoxQrcode() {
        return boxQrcode;
    }

    public long getDormitoryId() {
        return dormitoryId;
    }

    public String getDormitoryName() {
        return dormitoryName;
    }
}
