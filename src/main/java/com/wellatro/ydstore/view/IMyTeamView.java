/*
 * Receives the MyTeamRes result, and through onError the Throwable of a failed request.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.MyTeamRes;

public interface IMyTeamView {

    void onGetMyTeam(YDModelResult<MyTeamRes> result);

    void onError(Throwable error);

}
