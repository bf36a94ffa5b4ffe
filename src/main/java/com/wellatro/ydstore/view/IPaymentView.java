/*
 * Callbacks for paying a stock order: the order to pay, the payment page, the pay request and the
 * WeChat payment query, plus onError and a refresh hook. The order and the query result share the
 * SubmitStockOrderRes type.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.PaymentPageRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.model.wechatpay.StoreOrderPayRes;

public interface IPaymentView {

    void onGetPaymentOrder(YDModelResult<SubmitStockOrderRes> data);

    void onGetPaymentPage(YDModelResult<PaymentPageRes> data);

    void onPayForGoods(YDModelResult<StoreOrderPayRes> data);

    void onQueryWechatPaymentResult(YDModelResult<SubmitStockOrderRes> data);

    void onError(Throwable error);

    void refreshView();

}
