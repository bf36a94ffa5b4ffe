/*
 * Request moving a list of goods to the category given by customCatId; accessToken is captured
 * from CacheHelper.getToken() when the object is built, the nested bean keeps goodsId as a raw
 * long rather than a string, and the list reference is stored as passed.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuShopMoveReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuShopActionBean> goodsList;
    @SignParamter
    public long customCatId;

    public MenuShopMoveReq(List<MenuShopActionBean> goodsList, long customCatId) {
        this.goodsList = goodsList;
        this.customCatId = customCatId;
    }

    public static class MenuShopActionBean {

        @SignParamter
        public long goodsId;

        public MenuShopActionBean() {

        }

        public MenuShopActionBean(long goodsId) {
            this.goodsId = goodsId;
        }
    }

}
