/*
 * Login callbacks: the login result, the verification code request, the version check and
 * declining an update, each through its own method. Extending Serializable lets an instance be
 * placed into a Bundle.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.LoginRes;
import com.wellatro.ydstore.model.myInterf.VersionRes;

import java.io.Serializable;

public interface ILoginView extends Serializable {

    void onDoLoginSuccess(YDModelResult<LoginRes> res);

    void onVerityCodeReq(YDModelResult resu);

    void onError(Throwable error);

    void onNewVersion(YDModelResult<VersionRes> result);

    void unUpdate(boolean isMustUpdate);
}
