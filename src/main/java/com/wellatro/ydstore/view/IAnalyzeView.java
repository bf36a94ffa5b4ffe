/*
 * Callback contract for analysis results. Statistics, a performance rank, and paged LineChatRes
 * and GoodsRankRes lists each arrive wrapped in YDModelResult through their own method. Failures
 * come through onError as a Throwable.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.analyze.GoodsRankRes;
import com.wellatro.ydstore.model.manager.analyze.LineChatRes;
import com.wellatro.ydstore.model.manager.analyze.MyRankOfPerformanceRes;
import com.wellatro.ydstore.model.manager.analyze.MyStatistics;

public interface IAnalyzeView {

    void onGetMyStatistics(YDModelResult<MyStatistics> data);

    void onGetLineChat(YDModelResult<PageResponse<LineChatRes>> data);

    void onGetGoodsRank(YDModelResult<PageResponse<GoodsRankRes>> data);

    void onGetMyRankOfPerformanceRes(YDModelResult<MyRankOfPerformanceRes> data);

    void onError(Throwable error);
}
