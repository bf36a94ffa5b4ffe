/*
 * Request body for reordering menu categories with each public field tagged @SignParamter;
 * accessToken is filled from CacheHelper.getToken() by its initializer, which runs before the
 * constructor body, so it holds the token cached when the request is built.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuCatBatchHandleReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuCatListBean> list;

    public MenuCatBatchHandleReq(List<MenuCatListBean> list) {
        this.list = list;
    }

    public static class MenuCatListBean {
        @SignParamter
        public String catId;
        @SignParamter
        public String sortId;


        public MenuCatListBean() {

        }

        /**
         * Ids become decimal strings, e.g. catId 42 and sortId 3 give "42" and "3".
         */
        public MenuCatListBean(long catId, int sortId) {
            this.catId = "" + catId;
            this.sortId = "" + sortId;
        }

    }
}
