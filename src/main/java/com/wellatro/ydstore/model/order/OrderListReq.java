/*
 * Request body for one page of orders filtered by status. newInstance fills the status and page
 * and attaches the access token stored under the "accessToken" preference key.
 */
package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class OrderListReq {
    private String accessToken;
    private int orderStatus;
    private int pageNum;

    public static OrderListReq newInstance(int orderStatus, int pageNum) {
        OrderListReq orderListReq = new OrderListReq();
        orderListReq.setOrderStatus(orderStatus);
        orderListReq.setPageNum(pageNum);
        orderListReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        return orderListReq;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

}
