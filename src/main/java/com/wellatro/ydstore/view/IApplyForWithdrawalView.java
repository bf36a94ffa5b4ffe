/*
 * Callbacks for a withdrawal flow, covering cash entry data, the withdrawal request and WeChat
 * binding. The request and bind results arrive as raw YDModelResult.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.EntryApplyCashRes;

public interface IApplyForWithdrawalView {

    void onGetApplyCash(YDModelResult<EntryApplyCashRes> data);

    void onError(Throwable error);

    void onRequestApplyCash(YDModelResult datas);

    void onBindWechat(YDModelResult datas);

    void onBindWechatCheck(YDModelResult<String> datas);
}
