/*
 * The WeChat binding result arrives raw, and failures arrive through onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;

public interface IStockView {

    void onError(Throwable error);

    void onBindWechat(YDModelResult res);
}
