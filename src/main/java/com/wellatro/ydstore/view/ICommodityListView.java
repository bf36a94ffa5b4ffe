/*
 * Contract for a goods list. It receives paged CommodityItem results and operation outcomes, and
 * it also accepts per-item actions (detail, listing, selling out, price change, box count change)
 * plus search and classification switching requests.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.StockClassifyItem;

public interface ICommodityListView {

    void onGetCommodityList(YDModelResult<PageResponse<CommodityItem>> result);

    void onError(Throwable error);


    /**
     * A search request goes through the view itself, taking the page index, a long start value and
     * the keyword.
     */
    void doSearchCommodity(int pageIndex, long start, String keyword);


    void onDetail(CommodityItem item);

    void onPutAway(CommodityItem item);

    void onSaleOut(CommodityItem item);

    void onChangeBoxNum(CommodityItem item, int status);

    void onAlertCommodity(YDModelResult result);

    void onChangePrice(CommodityItem item);

    void doSwitchClassify(int type, StockClassifyItem classifyItem);


    void onBoxCommodityOperation(YDModelResult result);

}
