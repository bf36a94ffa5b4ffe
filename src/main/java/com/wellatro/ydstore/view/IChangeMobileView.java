/*
 * Callbacks for changing the mobile number, where the verification code and change results arrive
 * as raw YDModelResult.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;

public interface IChangeMobileView {

    void onError(Throwable error);

    void onGetVerifyCode(YDModelResult result);

    void onChangeMobile(YDModelResult result);
}
