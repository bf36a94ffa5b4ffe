/*
 * Callbacks for sorting and deleting store classifications, with loading hooks and a select-all
 * check. Accessors for the host FragmentActivity and the current StockClassifyItem list let the
 * other side read the screen's state, mirroring the goods-management contract but for
 * classifications.
 */
package com.wellatro.ydstore.view;

import android.support.v4.app.FragmentActivity;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;

import java.util.List;

public interface IClassifySortView {

    void startLoading();

    void endLoading();

    void onError(Throwable error);

    void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result);

    void onCatSortResult(YDModelResult result);

    void onDeleteClassResult(YDModelResult result);

    void checkAllSelect();

    FragmentActivity getContxt();

    List<StockClassifyItem> getDatas();
}
