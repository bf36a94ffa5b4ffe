package com.wellatro.ydstore.model.more;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 意见反馈
 */
public class FeedbackReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private String content; // 反馈内容
    private String fileIds; // 图片文件ID 逗号分隔
    private String imgUrls; // 图片路径 逗号分隔

    public static FeedbackReq newInstance(String content, String fileIds, String imgUrls) {
        FeedbackReq req = new FeedbackReq();
        req.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        req.setContent(content);
        req.setFileIds(fileIds);
        req.setImgUrls(imgUrls);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }
}
