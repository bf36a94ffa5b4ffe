/*
 * Latest version info, holding a number, name, notes, download path, a forced-update flag and a
 * release time.
 */
package com.wellatro.ydstore.model.myInterf;

/**
 * 最新版本
 */
public class VersionRes {
    private int sn; // 版本号
    private String name; // 版本名称
    private String remark; // 更新说明
    private String downPath; // 下载地址
    /**
     * The flag uses 1 for forced and 0 for optional, so a caller checks == 1 before blocking use
     * of the app.
     */
    private int isMust; // 是否强制更新 1:是 0:否
    private long addTime; // 发布时间

    public int getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getDownPath() {
        return downPath;
    }

    public int getIsMust() {
        return isMust;
    }

    public long getAddTime() {
        return addTime;
    }
}
