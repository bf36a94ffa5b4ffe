/*
 * Callbacks for managing store classifications: loading-state hooks, the classification list, and
 * the results of creating and editing a classification.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;

public interface IClassifyManageView {

    void startLoading();

    void endLoading();

    void onError(Throwable error);

    void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result);

    void onCreateClassResult(YDModelResult result);

    /**
     * Carries the edited position and StockClassifyItem alongside the result, so the row it
     * concerns is known without a lookup.
     */
    void onEditClassResult(int pos, StockClassifyItem classifyItem, YDModelResult result);
}
