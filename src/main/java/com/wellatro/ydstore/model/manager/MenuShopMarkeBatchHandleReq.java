/*
 * Batch request carrying goods ids plus an int type code stored unchanged; the token is taken from
 * CacheHelper.getToken() at construction, and unlike the string-based beans in the other requests,
 * this nested bean keeps goodsId as a long.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuShopMarkeBatchHandleReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuShopActionBean> goodsList;
    @SignParamter
    public int type;

    public MenuShopMarkeBatchHandleReq(List<MenuShopActionBean> goodsList, int type) {
        this.goodsList = goodsList;
        this.type = type;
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
