/*
 * Snack-shop or box order with buyer info, times, money amounts in fen, available actions and
 * goods lines. It implements Order by giving its orderId from operateOrderId. An inner
 * DictionaryMap turns the order type and the show-goods flag into display text and an icon. It is
 * Serializable, so Java serialization can carry the whole order, goods list included.
 */
package com.wellatro.ydstore.model.order;

import com.wellatro.ydstore.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 零食店/盒子订单
 */
public class OrderItem implements Order, Serializable {
    private long orderId; // 订单ID
    private String sn; // 订单号
    private int todayNum; // 当日订单序号
    /**
     * Valid values run from 1 to 5; DictionaryMap.orderType gives an empty string for any other
     * value.
     */
    private int orderType; // 订单类型 1、普通商品 2、预约商品 3、补货 4、定金预约商品 5、尾款预约商品
    private int status; // 订单状态码
    private String statusText; // 订单状态
    private String nickName; // 下单人昵称
    private int storeCount; // 在本店下单次数
    private String mobile; // 联系电话
    private String address; // 收货地址
    private int goodsCount; // 商品数
    private String remark; // 用户备注
    private long addTime; // 下单时间
    private long paymentTime; // 支付时间
    private long reserveDeliveryTime; // 预计配送时间
    /**
     * The money fields are all in fen, so 1999 displays as 19.99.
     */
    private long totalAmount; // 订单金额 单位：分
    private long deliverAmount; // 配送费 单位：分
    private long couponAmount; // 优惠券金额 单位：分
    private long allCouponAmount; // 总优惠金额 单位：分
    private long actualAmount; // 实付金额 单位：分
    /**
     * Actions offered for this order, stored as a string map; this code does not read it.
     */
    private Map<String, String> operate; // 订单操作
    private List<GoodsDetail> goodsList; // 商品列表
    /**
     * These three fields are public with no accessors; showGoods is expected to be flipped
     * directly to fold or unfold the goods list.
     */
    public long hqCouponAmount; // 红包优惠金额 单位：分
    public long sellerActualAmount; // 商家实收金额 单位：分
    public boolean showGoods = true; // 默认展示商品

    public long getOrderId() {
        return orderId;
    }

    public String getSn() {
        return sn;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getRemark() {
        return remark;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public long getReserveDeliveryTime() {
        return reserveDeliveryTime;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getDeliverAmount() {
        return deliverAmount;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public long getAllCouponAmount() {
        return allCouponAmount;
    }

    public long getActualAmount() {
        return actualAmount;
    }

    public Map<String, String> getOperate() {
        return operate;
    }

    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }

    /**
     * Exposes the order ID through the Order interface, so code that only knows Order can act on
     * either kind.
     */
    @Override
    public long operateOrderId() {
        return getOrderId();
    }

    /**
     * 订单字典值转换为显示文字
     */
    public DictionaryMap mDictionaryMap() {
        // Each call makes a fresh inner instance, so every read reflects the current orderType and
        // showGoods.
        return new DictionaryMap();
    }

    /**
     * Non-static inner class that reads the enclosing order's fields live; it is not a field, so
     * serializing the order does not include it.
     */
    public class DictionaryMap {

        /**
         * 订单类型
         */
        public String orderType() {
            // Type 4, for example, yields the deposit-booking label; unknown values fall through
            // to the empty default.
            switch (orderType) {
                case 1:
                    return "普通";
                case 2:
                    return "预约";
                case 3:
                    return "补货";
                case 4:
                    return "定金预约";
                case 5:
                    return "尾款预约";
                default:
                    return "";
            }
        }

        /**
         * 商品展开/隐藏 标志
         */
        public String showGoods() {
            // While goods are shown, the label offers to collapse them; otherwise it offers to
            // expand them.
            return showGoods ? "收起" : "展开";
        }

        /**
         * 展开/隐藏图标选择
         */
        public int showGoodsImg() {
            // The up arrow pairs with the collapse label and the down arrow with the expand label,
            // so both stay in step with showGoods.
            return showGoods ? R.mipmap.up_arrow : R.mipmap.down_arrow;
        }
    }
}
