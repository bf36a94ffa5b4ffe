/*
 * Read-only holder for a box's shared notice text.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 盒子公共公告
 */
public class NoticeRes {
    private String notice; // 盒子公共公告

    public String getNotice() {
        return notice;
    }
}
