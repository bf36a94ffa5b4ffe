/*
 * Single-method contract returning a long operator ID for an order.
 */
package com.wellatro.ydstore.model.order;

public interface Order {
    long operateOrderId();//获取操作订单人的ID
}
