/*
 * Paged request body. newInstance pairs the stored access token, defaulting to empty when none is
 * saved, with the requested page number.
 */
package com.wellatro.ydstore.model.basemodel;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class PageRequest {
    private String accessToken;
    private int pageNum; // 页码

    public static PageRequest newInstance(int pageNum) {
        PageRequest pageRequest = new PageRequest();
        pageRequest.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        pageRequest.pageNum = pageNum;
        return pageRequest;
    }
}
