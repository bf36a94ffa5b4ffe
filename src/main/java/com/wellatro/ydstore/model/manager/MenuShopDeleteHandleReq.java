/*
 * Request listing goods ids to delete; accessToken is read from CacheHelper.getToken() when the
 * request is created, and each bean keeps its id as a decimal string, so 1001 is sent as "1001".
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuShopDeleteHandleReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuShopActionBean> goodsList;

    public MenuShopDeleteHandleReq(List<MenuShopActionBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class MenuShopActionBean {

        @SignParamter
        public String goodsId;

        public MenuShopActionBean() {

        }

        public MenuShopActionBean(long goodsId) {
            this.goodsId = "" + goodsId;
        }
    }

}
