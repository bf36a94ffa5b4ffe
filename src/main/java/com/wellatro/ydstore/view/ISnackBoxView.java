/*
 * Callbacks for the box list screen: paged BoxRes results, a common NoticeRes, and a raw result
 * after a notice update. onError reports failures.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.BoxRes;
import com.wellatro.ydstore.model.manager.NoticeRes;

public interface ISnackBoxView {

    void onGetBoxList(YDModelResult<PageResponse<BoxRes>> result);

    void onError(Throwable error);

    void onUpdateNotice(YDModelResult result);

    void onGetCommonNotice(YDModelResult<NoticeRes> result);

}
