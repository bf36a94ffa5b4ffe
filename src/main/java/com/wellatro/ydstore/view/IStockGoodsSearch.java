/*
 * Receives paged QueryStockGoodsRes search results wrapped in YDModelResult, and the Throwable of
 * a failed request.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;

public interface IStockGoodsSearch {

    void onGetQueryStockGoodsRes(YDModelResult<PageResponse<QueryStockGoodsRes>> data);

    void onError(Throwable error);
}
