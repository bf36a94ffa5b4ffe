/*
 * Push-switch and exit results arrive as raw YDModelResult values.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;

public interface ISettingView {

    void onSwitchPush(YDModelResult result);

    void onError(Throwable error);

    void onExit(YDModelResult data);
}
