/*
 * Request listing category ids to delete; accessToken is captured from CacheHelper.getToken() when
 * the object is built, and each bean stores its id as a decimal string, so 42 becomes "42".
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuCatDeleteHandleReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuCatDeleteBean> catList;

    public MenuCatDeleteHandleReq(List<MenuCatDeleteBean> catList) {
        this.catList = catList;
    }

    public static class MenuCatDeleteBean {

        @SignParamter
        public String catId;

        public MenuCatDeleteBean() {

        }

        public MenuCatDeleteBean(long catId) {
            this.catId = "" + catId;
        }
    }

}
