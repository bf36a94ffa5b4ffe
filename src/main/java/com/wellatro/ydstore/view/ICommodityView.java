/*
 * Callbacks for the goods overview: the classification list, box base data, and a raw result for
 * notice updates, with failures sent to onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.BoxBaseRes;
import com.wellatro.ydstore.model.manager.StockClassifyRes;

public interface ICommodityView {

    void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result);

    void onGetBoxBase(YDModelResult<BoxBaseRes> result);

    void onUpdateNotice(YDModelResult result);

    void onError(Throwable error);

}
