/*
 * Loading hooks plus a WebContent result for goods remarks, and onError for failed requests.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.more.WebContent;

public interface IHtml5View {

    void startLoading();

    void endLoading();

    void onGetGoodsRemarkResult(YDModelResult<WebContent> data);

    void onError(Throwable error);
}
