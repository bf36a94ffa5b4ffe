/*
 * Request pairing goods ids with sort positions; the token comes from CacheHelper.getToken() at
 * construction, and the two-argument bean constructor turns both numbers into decimal strings,
 * e.g. goodsId 1001 and sortId 2 give "1001" and "2".
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

import java.util.List;

public class MenuShopBatchHandleReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public List<MenuShopListBean> list;

    public MenuShopBatchHandleReq(List<MenuShopListBean> list) {
        this.list = list;
    }

    public static class MenuShopListBean {
        @SignParamter
        public String goodsId;
        @SignParamter
        public String sortId;


        public MenuShopListBean() {

        }

        public MenuShopListBean(long goodsId, int sortId) {
            this.goodsId = "" + goodsId;
            this.sortId = "" + sortId;
        }

    }
}
