/*
 * Receives paged StoreGoodsDealRes results wrapped in YDModelResult, and the Throwable of a failed
 * request.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.StoreGoodsDealRes;

public interface IStoreGoodsDealView {

    void onGetStoreGoodsDealList(YDModelResult<PageResponse<StoreGoodsDealRes>> data);

    void onError(Throwable error);
}
