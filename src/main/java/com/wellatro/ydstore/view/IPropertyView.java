/*
 * Callbacks for account data, where a paged CashRecord list and AccountRes each arrive wrapped in
 * YDModelResult. Failures are sent to onError.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.AccountRes;
import com.wellatro.ydstore.model.manager.CashRecord;

public interface IPropertyView {

    void onError(Throwable error);

    void onGetCashRecordData(YDModelResult<PageResponse<CashRecord>> data);

    void onGetMyAccountData(YDModelResult<AccountRes> body);
}
