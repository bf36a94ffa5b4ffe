/*
 * Callbacks for dormitory management: a paged DormitoryStatisticsRes list, a single
 * DormitoryInfoRes, and a raw result for adding a dormitory. onError takes any failure.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.DormitoryInfoRes;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;

public interface IDormitoryManagerView {

    void onGetDormitoryList(YDModelResult<PageResponse<DormitoryStatisticsRes>> result);

    void onGetDormitoryInfo(YDModelResult<DormitoryInfoRes> result);

    void onError(Throwable error);

    void onAddDormitory(YDModelResult result);

}
