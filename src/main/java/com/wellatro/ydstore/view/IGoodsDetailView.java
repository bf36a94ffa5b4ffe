/*
 * Loading hooks around fetching one goods detail, delivered as CommodityDetailRes, with failures
 * sent to onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.CommodityDetailRes;

public interface IGoodsDetailView {
    void startLoading();

    void endLoading();

    void onGetGoodsDetail(YDModelResult<CommodityDetailRes> result);

    void onError(Throwable error);
}
