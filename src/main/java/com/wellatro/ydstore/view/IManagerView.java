/*
 * Callbacks for the manager screen, where the newest NoticeItem and the SalesStatisticsRes each
 * arrive through their own method. Failures are reported via onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.SalesStatisticsRes;
import com.wellatro.ydstore.model.notice.NoticeItem;

public interface IManagerView {

    void onGetNewNotice(YDModelResult<NoticeItem> result);

    void onGetSalesStatistics(YDModelResult<SalesStatisticsRes> result);

    void onError(Throwable error);
}
