/*
 * Receives a paged list of CustomManagerListRes wrapped in YDModelResult, and failures through
 * onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CustomManagerListRes;

public interface ICustomManagerListView {

    void onGetCustomList(YDModelResult<PageResponse<CustomManagerListRes>> result);

    void onError(Throwable error);

}
