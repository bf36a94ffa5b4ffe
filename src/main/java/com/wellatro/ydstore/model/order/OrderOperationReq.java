/*
 * Request for acting on one order. newInstance sets the token, order ID and operation code. The
 * delay and refuse factories call it with fixed codes and then add their extra field. The class is
 * Serializable, so the whole object can be passed between components.
 */
package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import java.io.Serializable;

public class OrderOperationReq implements Serializable {

    @SignParamter
    private String accessToken;
    @SignParamter
    private String orderId;
    //操作代码  2、确认订单 3、延时订单  4、发货  5、同意退款  6、拒绝退款
    @SignParamter
    private int operateCode;
    private String refundRespRemark; // 拒绝退款的原因
    /**
     * Stays 0 unless the object is built through newDelayInstance. refundRespRemark likewise stays
     * null unless built through newRefuseInstance.
     */
    private long reserveDeliveryTime; //延时时间带有二级菜单

    public static OrderOperationReq newInstance(String orderId, int operateCode) {
        OrderOperationReq orderOperationReq = new OrderOperationReq();
        orderOperationReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        orderOperationReq.setOrderId(orderId);
        orderOperationReq.setOperateCode(operateCode);
        return orderOperationReq;
    }

    /**
     * Fixes code 3 (delay) and adds the new delivery time. The time is passed through as given,
     * with no range check.
     */
    public static OrderOperationReq newDelayInstance(String orderId, long reserveDeliveryTime) {
        OrderOperationReq orderOperationReq = newInstance(orderId, 3);
        orderOperationReq.setReserveDeliveryTime(reserveDeliveryTime);
        return orderOperationReq;
    }

    /**
     * Fixes code 6 (refuse refund) and attaches the reason. A null or empty reason is accepted as
     * is.
     */
    public static OrderOperationReq newRefuseInstance(String orderId, String refundRespRemark) {
        OrderOperationReq orderOperationReq = newInstance(orderId, 6);
        orderOperationReq.setRefundRespRemark(refundRespRemark);
        return orderOperationReq;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getReserveDeliveryTime() {
        return reserveDeliveryTime;
    }

    public void setReserveDeliveryTime(long reserveDeliveryTime) {
        this.reserveDeliveryTime = reserveDeliveryTime;
    }

    public int getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(int operateCode) {
        this.operateCode = operateCode;
    }

    public String getRefundRespRemark() {
        return refundRespRemark;
    }

    public void setRefundRespRemark(String refundRespRemark) {
        this.refundRespRemark = refundRespRemark;
    }


}
