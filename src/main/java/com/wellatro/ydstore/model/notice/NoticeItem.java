/*
 * Read-only notice or article entry holding a title, a cover image and a content link.
 */
package com.wellatro.ydstore.model.notice;

/**
 * 通知公告/商学院文章
 */
public class NoticeItem {
    private String title; // 标题
    private String img; // 图片
    private String url; // 内容链接

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
