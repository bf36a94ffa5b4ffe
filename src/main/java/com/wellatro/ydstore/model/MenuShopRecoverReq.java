/*
 * Request that lists goods by id, together with the access token captured when the object is
 * built.
 */
package com.wellatro.ydstore.model;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuShopRecoverReq {
    /**
     * The initializer runs before the constructor body, so the token is read once at construction
     * and a later token change is not picked up.
     */
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuShopActionBean> goodsList;

    public MenuShopRecoverReq(List<MenuShopActionBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class MenuShopActionBean{
        /**
         * The no-argument constructor leaves goodsId at 0.
         */
        public MenuShopActionBean() {
        }

        public MenuShopActionBean(long goodsId) {
            this.goodsId = goodsId;
        }

        @SignParamter
        public long goodsId;
    }
}
