/*
 * Return order implementing Order, with operateOrderId answering its id. Besides the fields filled
 * from data, it keeps two pieces of view state: a showGoods flag, true at first, that
 * coverShowGoods flips and that selects both the label text and the arrow image, and a lazily
 * built list of GoodsDetail converted from goodsList.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.model.order.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReturnOrders implements Order{

    private long id;
    private String sn;
    private int status;
    private String statusText;
    private long warehouseId;
    private String warehouseName;
    private String warehouseContact;
    private String warehouseMobile;
    /**
     * These counts are set separately and are not recomputed from goodsList.
     */
    private int catCount;
    private int goodsCount;
    private int returnCatCount;
    private int returnGoodsCount;
    private long addTime;
    private String remark;
    private String auditRemark;
    private long auditTime;
    private int isPayment;
    private int paymentType;
    private long completeTime;
    /**
     * Stored independently; nothing here derives paymentPrice from totalPrice or from the goods
     * prices.
     */
    private long totalPrice;
    private long paymentPrice;
    private Map<String, String> operate;
    private List<ReturnGoodsDetail> goodsList;

    /**
     * Starts expanded, so a new order shows its goods until coverShowGoods or setShowGoods changes
     * it.
     */
    private boolean showGoods = true;
    /**
     * Cache filled by getChangeToGoodsList rather than by the supplied data.
     */
    private List<GoodsDetail> changeToGoodsList;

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

    public int getReturnCatCount() {
        return returnCatCount;
    }

    public void setReturnCatCount(int returnCatCount) {
        this.returnCatCount = returnCatCount;
    }

    public int getReturnGoodsCount() {
        return returnGoodsCount;
    }

    public void setReturnGoodsCount(int returnGoodsCount) {
        this.returnGoodsCount = returnGoodsCount;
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

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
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

    public Map<String, String> getOperate() {
        return operate;
    }

    public void setOperate(Map<String, String> operate) {
        this.operate = operate;
    }

    public List<ReturnGoodsDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ReturnGoodsDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isShowGoods() {
        return showGoods;
    }

    public void setShowGoods(boolean showGoods) {
        this.showGoods = showGoods;
    }

    /**
     * Returns the label text for the current state rather than a boolean; isShowGoods is the
     * boolean getter.
     */
    public String showGoods(){
        return showGoods ? "收起" : "展开";
    }

    /**
     * Flips the flag, and the label from showGoods() and the image from showGoodsImg() follow on
     * their next call.
     */
    public void coverShowGoods(){
        showGoods = !showGoods;
    }

    /**
     * Resource id of the up arrow while expanded and the down arrow while collapsed.
     */
    public int showGoodsImg(){
        return showGoods ? R.mipmap.up_arrow : R.mipmap.down_arrow;
    }

    /**
     * Converts goodsList only once: the first call with a non-null goodsList fills the cache, and
     * later calls return that same list even if setGoodsList has since replaced goodsList. While
     * goodsList is null it returns null and retries on the next call, and an empty goodsList
     * yields a cached empty list.
     */
    public List<GoodsDetail> getChangeToGoodsList() {
        if (changeToGoodsList == null && goodsList != null){
            // Sized to goodsList so that one GoodsDetail per return line fits without growth; each
            // comes from ReturnGoodsDetail.getGoodsDetail in the same order.
            changeToGoodsList = new ArrayList<>(goodsList.size());
            for (ReturnGoodsDetail detail : goodsList){
                GoodsDetail goodsDetail = detail.getGoodsDetail();
                changeToGoodsList.add(goodsDetail);
            }
        }
        return changeToGoodsList;
    }
    /**
     * Gives Order callers the return order's own id.
     */
    @Override
    public long operateOrderId() {
        return getId();
    }
}
