/*
 * Receives paged NoticeItem results wrapped in YDModelResult, while failures arrive through
 * onError as a Throwable.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.notice.NoticeItem;

public interface INoticeView {

    void onGetNotices(YDModelResult<PageResponse<NoticeItem>> data);

    void onError(Throwable error);
}
