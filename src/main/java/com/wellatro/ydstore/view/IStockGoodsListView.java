/*
 * Callbacks for stock goods lists: paged QueryStockGoodsRes results for ordering, paged
 * CommodityItem results for returns, plus refresh and classification selection. Extending
 * Serializable lets an instance be placed into a Bundle.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.StockClassifyItem;

import java.io.Serializable;

public interface IStockGoodsListView extends Serializable {

    void onGetGoodsList(YDModelResult<PageResponse<QueryStockGoodsRes>> result);

    void onGetReturnGoodsList(YDModelResult<PageResponse<CommodityItem>> result);

    /**
     * Takes a single QueryStockGoodsRes rather than a result wrapper.
     */
    void onRefreshData(QueryStockGoodsRes pop);

    void onError(Throwable error);

    void onSelectedClassify(StockClassifyItem classify);
}
