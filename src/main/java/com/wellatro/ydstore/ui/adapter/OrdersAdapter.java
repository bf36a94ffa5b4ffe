package com.wellatro.ydstore.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.order.OrderOperationReq;
import com.wellatro.ydstore.ui.fragment.order.StoreFragment;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IOrderListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * One row per order in fragment_order_list_item. storeType decides whether the freight block can
 * appear, and every operation button press goes to mIOrderListView.
 */
public class OrdersAdapter extends BaseQuickAdapter<OrderItem> {

    private final int storeType;
    /**
     * Formats an elapsed duration, not a wall clock time. With GMT the epoch has no offset, so
     * 3,725,000 ms prints 01:02:05. HH only covers 00–23, so this suits spans under a day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private IOrderListView mIOrderListView;

    public OrdersAdapter(List<OrderItem> data, int storeType,IOrderListView listView) {
        super(R.layout.fragment_order_list_item, data);
        this.storeType = storeType;
        mIOrderListView = listView;
        // Without this the device's zone offset would be added to every duration.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderItem order) {
        // The application context serves the resources and the call, SMS and clipboard handlers,
        // so no row holds an Activity.
        final Context context = BaseApplication.getInstance();
        // Rows are recycled, so every optional block is hidden first. showButton and the
        // visibility calls below then reopen only what this order needs.
        setGone(helper);
        String nickNameSrc = order.getNickName() + "(第"+ order.getStoreCount()+"次下单)";
        SpannableString nickNameSpan = new SpannableString(nickNameSrc);
        // Split at the nickname length: the nickname is black and the order-count suffix is gray.
        nickNameSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_black)),0,order.getNickName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nickNameSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_gray)),order.getNickName().length(), nickNameSrc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String tmp = "实付金额 " + StringUtils.realMoney(order.getActualAmount());
        SpannableString actualAmountSpan = new SpannableString(tmp);
        // The label "实付金额" is four characters, so 0–4 colours it black. The space and amount from
        // index 4 on are red.
        actualAmountSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_black)), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        actualAmountSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_red)), 4, actualAmountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String couponTxt = "";
        // The minus prefix appears only for a positive amount, so a zero coupon shows without one.
        if(order.getCouponAmount() > 0){
            couponTxt = "- ";
        }
        String hbCouponTxt = "";
        if(order.hqCouponAmount > 0){
            hbCouponTxt = "- ";
        }
        // showButton runs before the chain so the operation buttons are settled first. The elapsed
        // time shows only while status is under 30. Freight shows only for StoreOrderList rows,
        // and a zero delivery amount shows the deliverAmount string. The payment time shows only
        // above 100, and the refuse reason only at status 50. The goods list gets a new adapter on
        // every bind.
        showButton(helper, order)
                .setText(R.id.order_num,order.getTodayNum()+"")
                .setText(R.id.shopping_type,order.mDictionaryMap().orderType())
                .setText(R.id.order_type, order.getStatusText())
                .setVisible(R.id.order_time, order.getStatus() < 30)
                .setText(R.id.order_time,"已下单"+ sdf.format(new Date(System.currentTimeMillis()- order.getAddTime())))
                .setText(R.id.custom_name, nickNameSpan)
                .setOnClickListener(R.id.call_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the order when tapped, not when bound.
                        MobileUtils.call(context, order.getMobile());
                    }
                })
                .setOnClickListener(R.id.leave_word, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobileUtils.sendSMS(context, order.getMobile());
                    }
                })
                .setText(R.id.address, order.getAddress())
                .setText(R.id.goods_count, "商品（" + order.getGoodsCount() + "）")
                .setText(R.id.show_goods_tv, order.mDictionaryMap().showGoods())
                .setImageResource(R.id.show_goods_ib, order.mDictionaryMap().showGoodsImg())
                .setOnClickListener(R.id.show_goods_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the model so expansion survives recycling. The text
                        // and the icon flip it the same way, and the whole list redraws.
                        order.showGoods = !order.showGoods;
                        notifyDataSetChanged();
                    }
                })
                .setOnClickListener(R.id.show_goods_ib, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        order.showGoods = !order.showGoods;
                        notifyDataSetChanged();
                    }
                })
                .setVisible(R.id.goods_list, order.showGoods)
                .setText(R.id.remark, "备注：" + order.getRemark())
                .setVisible(R.id.freight_ll,storeType == StoreFragment.StoreOrderList)
                .setText(R.id.freight_tv, order.getDeliverAmount()>0? StringUtils.realMoney(order.getDeliverAmount()):context.getResources().getString(R.string.deliverAmount))
                .setText(R.id.coupon,couponTxt + StringUtils.realMoney(order.getCouponAmount()))
                .setText(R.id.hbcoupon,hbCouponTxt + StringUtils.realMoney(order.hqCouponAmount))
                .setText(R.id.gross, "订单 " + StringUtils.realMoney(order.getTotalAmount()))
                .setText(R.id.discounts, "已优惠 " + StringUtils.realMoney(order.getAllCouponAmount()))
                .setText(R.id.custom_pay, actualAmountSpan)
                .setText(R.id.tv_actual_receipt,StringUtils.realMoney(order.sellerActualAmount))
                .setText(R.id.order_code, order.getSn())
                .setOnClickListener(R.id.copy_order_code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the order number as plain text labelled order_code.
                        cmb.setPrimaryClip(ClipData.newPlainText("order_code", order.getSn()));
                        ToastUtils.showToast(context.getString(R.string.success_copy_text));
                    }
                })
                .setVisible(R.id.pay_time_ll,order.getPaymentTime() > 100)
                .setText(R.id.pay_time_tv, StringUtils.showDate(order.getPaymentTime()))
                .setText(R.id.delivery_time, StringUtils.deliveryTime(order.getReserveDeliveryTime()))
                .setVisible(R.id.refuse_reason_ll,order.getStatus() == 50)
                .setAdapter(R.id.goods_list, createAdapter(order.getGoodsList()));
    }

    private BaseViewHolder setGone(BaseViewHolder helper){
        helper.setVisible(R.id.freight_ll, false).setVisible(R.id.refund_order_ll, false).setVisible(R.id.new_order_ll, false)
                .setVisible(R.id.cancel_ll, false).setVisible(R.id.finish_ll, false).setVisible(R.id.refuse_reason_ll, false)
                .setVisible(R.id.contacts, false).setVisible(R.id.stock_order_ll, false).setVisible(R.id.return_order_ll, false);
        return helper;
    }

    /**
     * A key in the operate map with a non-null value shows its button. new_order_ll appears if any
     * of "1", "2" or "3" is present, and refund_order_ll if "6" or "7" is. Listeners are set even
     * on hidden buttons.
     */
    private BaseViewHolder showButton(BaseViewHolder helper,final OrderItem orderItem){
        helper.setVisible(R.id.cancel_ll,orderItem.getOperate().get("0")!=null)
                .setVisible(R.id.new_order_ll,orderItem.getOperate().get("1")!=null||orderItem.getOperate().get("2")!=null||orderItem.getOperate().get("3")!=null)
                .setVisible(R.id.refund_tv,orderItem.getOperate().get("1")!=null)
                .setVisible(R.id.receipt_tv,orderItem.getOperate().get("2")!=null)
                .setVisible(R.id.receipt_delay_tv,orderItem.getOperate().get("3")!=null)
                .setVisible(R.id.dispatching_ll,orderItem.getOperate().get("4")!=null)
                .setVisible(R.id.finish_ll,orderItem.getOperate().get("5")!=null)
                .setVisible(R.id.refund_order_ll, orderItem.getOperate().get("6")!=null || orderItem.getOperate().get("7")!=null)
                .setVisible(R.id.refuse_refund_tv,orderItem.getOperate().get("6")!=null)
                .setVisible(R.id.agree_refund_tv,orderItem.getOperate().get("7")!=null)
                .setOnClickListener(R.id.refund_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keys 0, 1, 2, 4, 5 and 7 send the matching code through
                        // doOrderOperation, with the id turned into a String. Keys 3 and 6 go to
                        // onDelayDelivery and onRefuse with the bare id.
                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 1));
                    }
                })
                .setOnClickListener(R.id.receipt_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 2));
                    }
                })
                .setOnClickListener(R.id.receipt_delay_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.onDelayDelivery(orderItem.getOrderId());
                    }
                })
                .setOnClickListener(R.id.agree_refund_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 7));
                    }
                })
                .setOnClickListener(R.id.refuse_refund_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.onRefuse(orderItem.getOrderId());
                    }
                })
                .setOnClickListener(R.id.dispatching_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 4));
                    }
                })
                .setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 0));
                    }
                })
                .setOnClickListener(R.id.finish_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIOrderListView.doOrderOperation(OrderOperationReq.newInstance(orderItem.getOrderId() + "", 5));
                    }
                });
        return helper;
    }

    /**
     * Builds a fresh adapter on each call.
     */
    private Adapter createAdapter(List<GoodsDetail> data){
        return new GoodsAdapter1(data);
    }

}
