/*
 * Tab label data; a null count from the caller is stored as 0.
 */
package com.wellatro.ydstore.model;

/**
 * 顶部标签页
 */
public class Channel {
    public String Title; // 标签标题
    public int count; // 标签上显示的数量

    public Channel(String title, Integer count) {
        this.Title = title;
        this.count = count == null ? 0 : count;
    }
}
