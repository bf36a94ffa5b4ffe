/*
 * Read-only team member row with avatar, name, position and contact number.
 */
package com.wellatro.ydstore.model.myInterf;

/**
 * 团队成员
 */
public class MyMember {
    private String headImgSm; // 头像
    private String nickName; // 姓名
    private String levelName; // 职位
    private String mobile; // 联系电话

    public String getHeadImgSm() {
        return headImgSm;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMobile() {
        return mobile;
    }
}
