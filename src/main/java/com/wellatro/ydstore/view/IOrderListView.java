/*
 * Contract for order lists. It receives paged orders, search results, stock orders and return
 * orders. It also exposes order actions (delay delivery, refuse, stock and return operations, and
 * a generic operation request) plus a refresh hook, so list items can call back into the screen.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.order.OrderOperationReq;

public interface IOrderListView {
    void onGetOrderListSuccess(YDModelResult<PageResponse<OrderItem>> data);

    void onSearchOrderListSuccess(YDModelResult<PageResponse<OrderItem>> data);

    void onGetStockListSuccess(YDModelResult<PageResponse<StockOrders>> data);

    void onGetReturnListSuccess(YDModelResult<PageResponse<ReturnOrders>> data);

    void onError(Throwable error);

    /**
     * Pairs the operation result with the object it was run on; the Object type lets different
     * order kinds share this callback.
     */
    void onOrderOperation(Object data, YDModelResult result);

    /**
     * Only the order id is passed, and the final modifier on the parameter has no effect on
     * callers.
     */
    void onDelayDelivery(final long orderId);

    void doOrderOperation(OrderOperationReq req);

    void onRefuse(long orderId);

    void onStockGoodsOperate(StockOrders data, int operate);

    void onReturnGoodsOperate(long orderId, int operate);

    void refreshView();
}
