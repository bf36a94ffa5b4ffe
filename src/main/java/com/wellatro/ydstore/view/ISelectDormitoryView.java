/*
 * Receives a paged DormitoryRes list to choose from, and failures through onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.DormitoryRes;

public interface ISelectDormitoryView {

    void onGetDormitoryList(YDModelResult<PageResponse<DormitoryRes>> result);

    void onError(Throwable error);

}
