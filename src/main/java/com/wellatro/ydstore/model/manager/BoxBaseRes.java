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

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getBoxNotice() {
        return boxNotice;
    }

    public void setBoxNotice(String boxNotice) {
        this.boxNotice = boxNotice;
    }

    public String getBoxQrcode() {
        return boxQrcode;
    }

    public void setBoxQrcode(String boxQrcode) {
        this.boxQrcode = boxQrcode;
    }

    public long getDormitoryId() {
        return dormitoryId;
    }

    public void setDormitoryId(long dormitoryId) {
        this.dormitoryId = dormitoryId;
    }

    public String getDormitoryName() {
        return dormitoryName;
    }

    public void setDormitoryName(String dormitoryName) {
        this.dormitoryName = dormitoryName;
    }
}
