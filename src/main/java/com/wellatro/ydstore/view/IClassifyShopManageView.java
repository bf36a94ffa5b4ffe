/*
 * Contract for a screen that manages goods inside classifications. Besides result callbacks for
 * moving, listing or delisting, deleting and sorting goods, it exposes its host FragmentActivity,
 * its current CommodityItem list and a select-all check, so the other side can read and update the
 * screen's state.
 */
package com.wellatro.ydstore.view;

import android.support.v4.app.FragmentActivity;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.MenuShopMarkeBatchHandleReq;
import com.wellatro.ydstore.model.manager.StockClassifyRes;

import java.util.List;

public interface IClassifyShopManageView {

    void startLoading();

    void endLoading();

    void onError(Throwable error);

    void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result);

    // 前端移动商品  MoveCustomCat
    void onMoveCustomCatResult(YDModelResult result);

    // 去上架（下架）
    void onMarketableBatchResult(YDModelResult result, int markeTable, List<MenuShopMarkeBatchHandleReq.MenuShopActionBean> actionList);

    // 删除商品
    void onDeleteShopResult(YDModelResult result);

    /**
     * The isRefresh flag is passed back together with the page, so the implementer can tell a
     * refresh from a later page.
     */
    void onGetCommodityList(boolean isRefresh, YDModelResult<PageResponse<CommodityItem>> result);

    void checkAllSelect();

    /**
     * The name is spelled getContxt as declared, and implementers must override exactly that name.
     */
    FragmentActivity getContxt();

    List<CommodityItem> getDatas();

    // 商品排序接口
    void onShopSortResult(YDModelResult result);
}
