/*
 * Receives a paged NoticeItem list wrapped in YDModelResult, and a Throwable through onError when
 * a request fails.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.notice.NoticeItem;

public interface IBussinessCollegeView {

    void onGetBussinessCollegeList(YDModelResult<PageResponse<NoticeItem>> result);

    void onError(Throwable error);

}
