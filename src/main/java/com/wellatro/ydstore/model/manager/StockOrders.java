/*
 * Holds one stock order as a serializable bean: identity and status, the warehouse it is stocked
 * from, remarks and timestamps for each stage, price totals, a map of operations and the list of
 * goods. Besides plain getters and setters, it implements Order by exposing its id through
 * operateOrderId. It also carries one piece of view state, showGoods, which decides whether the
 * goods list is expanded. The last three methods supply a toggle label, flip that state and pick
 * an arrow icon, so a list item can bind all three from the same object.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.model.order.Order;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable lets an instance be passed whole. For that to succeed, the Map and List instances
 * stored here and every GoodsDetail in the list must themselves be serializable.
 */
public class StockOrders implements Order, Serializable {

    private long id;// 订单ID
    private String sn;// 订单号
    private int status;// 订单状态码
    private String statusText;// 订单状态
    private long warehouseId;// 备货仓库ID
    private String warehouseName;// 备货仓库
    private long paymentExpireTime;// 支付过期时间
    private String warehouseContact;// 联系人
    private String warehouseMobile;// 联系电话
    private int catCount; // 分类数
    private int goodsCount; // 商品数
    private long addTime; // 订单生成时间
    private String remark;// 用户备注
    private String refuseRemark;// 拒单备注
    private String auditRemark;// 审核备注
    private String completeRemark;// 完成备注
    private long auditTime;// 审核时间
    private long completeTime;// 完成时间
    private long totalPrice;// 订单总金额
    private long paymentPrice;// 实付款金额
    private int isNeedPayment;// 是否需要支付
    private long countdown;// 倒计时
    private Map<String, String> operate; // 订单操作
    private List<GoodsDetail> goodsList;// 商品列表
    /**
     * Public and initialised to true, so a freshly constructed order starts with its goods
     * expanded. Unlike the other fields it can be read or written directly as well as through the
     * accessors and the toggle methods below.
     */
    public boolean showGoods = true;// 默认展示

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public long getPaymentExpireTime() {
        return paymentExpireTime;
    }

    public void setPaymentExpireTime(long paymentExpireTime) {
        this.paymentExpireTime = paymentExpireTime;
    }

    public String getWarehouseContact() {
        return warehouseContact;
    }

    public void setWarehouseContact(String warehouseContact) {
        this.warehouseContact = warehouseContact;
    }

    public String getWarehouseMobile() {
        return warehouseMobile;
    }

    public void setWarehouseMobile(String warehouseMobile) {
        this.warehouseMobile = warehouseMobile;
    }

    public int getCatCount() {
        return catCount;
    }

    public void setCatCount(int catCount) {
        this.catCount = catCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRefuseRemark() {
        return refuseRemark;
    }

    public void setRefuseRemark(String refuseRemark) {
        this.refuseRemark = refuseRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getCompleteRemark() {
        return completeRemark;
    }

    public void setCompleteRemark(String completeRemark) {
        this.completeRemark = completeRemark;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(long paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public int getIsNeedPayment() {
        return isNeedPayment;
    }

    public void setIsNeedPayment(int isNeedPayment) {
        this.isNeedPayment = isNeedPayment;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public Map<String, String> getOperate() {
        return operate;
    }

    public void setOperate(Map<String, String> operate) {
        this.operate = operate;
    }

    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isShowGoods() {
        return showGoods;
    }

    public void setShowGoods(boolean showGoods) {
        this.showGoods = showGoods;
    }

    @Override
    public long operateOrderId() {
        // Satisfies Order, so code that handles orders in general gets this order's id; it always
        // returns the same value as getId.
        return this.getId();
    }

    /**
     * 商品展开/隐藏 标志
     */
    public String showGoods() {
        // Returns the toggle label, which names the next action: "收起" (collapse) while goods are
        // shown and "展开" (expand) while they are hidden.
        return showGoods ? "收起" : "展开";
    }

    /**
     * 切换商品展开/隐藏状态
     */
    public void coverShowGoods() {
        // After this call, showGoods() and showGoodsImg() both return the opposite choice; two
        // calls restore the original state.
        showGoods = !showGoods;
    }

    /**
     * 展开/隐藏图标选择
     */
    public int showGoodsImg() {
        // Picks the up arrow while goods are shown and the down arrow while they are hidden,
        // matching the label from showGoods().
        return showGoods ? R.mipmap.up_arrow : R.mipmap.down_arrow;
    }


}
