/*
 * Picks the order list adapter from storeCode. The stock and return codes get their own adapters;
 * the store code, the box code and any other value get OrdersAdapter, which also receives the
 * code.
 */
package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.order.Order;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.ui.fragment.order.StoreFragment;
import com.wellatro.ydstore.view.IOrderListView;

import java.util.List;

/**
 * 按订单类型创建订单列表的Adapter
 */
public class OrderListAdapterFactory {

    /**
     * @param storeCode 1我的订单 2我代理的订单(盒子) 3进货单 4退货单
     * @param datas     订单列表
     * @param view      订单操作回调
     */
    @SuppressWarnings("unchecked")
    public static BaseQuickAdapter createAdapter(int storeCode, List<Order> datas, IOrderListView view) {
        // The raw List lets one list be handed to adapters whose element types differ. Elements
        // are not checked here, so the caller must fill the list with the type that matches
        // storeCode.
        List list = datas;
        switch (storeCode) {
            case StoreFragment.StockOrderList:
                return new StockOrdersAdapter((List<StockOrders>) list, view);
            case StoreFragment.ReturnOrderList:
                return new ReturnsAdapter((List<ReturnOrders>) list, view);
            case StoreFragment.StoreOrderList:
            case StoreFragment.BoxOrderList:
            // Unknown codes fall through to OrdersAdapter along with the store and box codes.
            default:
                return new OrdersAdapter((List<OrderItem>) list, storeCode, view);
        }
    }
}
