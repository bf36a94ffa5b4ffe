/*
 * Feedback request holding text content plus optional images, given both as file IDs and as paths.
 */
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
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.content = content;
        req.fileIds = fileIds;
        req.imgUrls = imgUrls;
        return req;
    }
}
