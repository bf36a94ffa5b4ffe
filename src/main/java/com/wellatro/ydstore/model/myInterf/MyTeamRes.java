/*
 * Team response that holds the user's own avatar, name, position and phone, along with a list of
 * MyMember entries.
 */
package com.wellatro.ydstore.model.myInterf;

import java.util.List;

/**
 * 我的团队
 */
public class MyTeamRes {
    private String headImgSm; // 头像
    private String nickName; // 姓名
    private String levelName; // 职位
    private String mobile; // 联系电话
    /**
     * The list is returned by reference with no copy, so callers share the same instance.
     */
    private List<MyMember> memberList; // 团队成员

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

    public List<MyMember> getMemberList() {
        return memberList;
    }
}
