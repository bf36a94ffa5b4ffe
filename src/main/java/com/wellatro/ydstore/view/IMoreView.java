/*
 * Receives the MoreInfo result, and through onError the Throwable of a failed request.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.more.MoreInfo;

public interface IMoreView {

    void onGetMoreInfo(YDModelResult<MoreInfo> result);

    void onError(Throwable error);
}
