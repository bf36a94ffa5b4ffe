/*
 * Binds purchase orders to rows of the order list layout, showing the warehouse, status, contact,
 * goods list, total, order code and submit time. setGone first hides the order sections this list
 * does not use. The order's operate map then decides which of the cancel, pay, delete and sign
 * buttons appear. The adapter is the click listener for every action view, and each view carries
 * its order as a tag. Calls, SMS and copying are handled here, while cancel, delete, sign and pay
 * are passed to the IOrderListView with a numeric code.
 */
package com.wellatro.ydstore.ui.adapter;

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
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.utils.DateUtils;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IOrderListView;

import java.util.List;

/**
 * One listener instance serves all rows, which works because convert stores each row's order in
 * the tag of every clickable view.
 */
public class StockOrdersAdapter extends BaseQuickAdapter<StockOrders> implements
        View.OnClickListener {

    /**
     * Receives cancel, delete, sign and pay requests. It may be null, in which case those taps do
     * nothing.
     */
    IOrderListView mView;

    public StockOrdersAdapter(List<StockOrders> list, IOrderListView mView) {
        super(R.layout.fragment_order_list_item, list);
        this.mView = mView;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockOrders item) {
        // The application context is used only to resolve colours.
        Context context = BaseApplication.getInstance();
        String goodsAllSum = "采购总价" + StringUtils.realMoney(item.getPaymentPrice());
        // The first four characters, the "采购总价" label, are coloured black, and everything from
        // index 4 to the end, the formatted price, is red. The span bounds rely on that label
        // staying four characters long.
        SpannableString styledText = new SpannableString(goodsAllSum);
        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_black)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_red)), 4, goodsAllSum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setGone runs first, so each bind starts with the unused sections and the stock-order
        // action bar hidden before the fields below are filled.
        setGone(helper)
                .setText(R.id.shopping_type, item.getWarehouseName())
                .setText(R.id.order_type, item.getStatusText())
                .setText(R.id.contacts, "联系人：" + item.getWarehouseContact())
                .setTag(R.id.call_phone, item)
                .setTag(R.id.leave_word, item)
                .setOnClickListener(R.id.call_phone, this)
                .setOnClickListener(R.id.leave_word, this)
                .setText(R.id.goods_count, "商品（" + item.getGoodsCount() + "）")
                .setTag(R.id.show_goods_tv, item)
                .setTag(R.id.show_goods_ib, item)
                .setText(R.id.show_goods_tv, item.showGoods())
                .setImageResource(R.id.show_goods_ib, item.showGoodsImg())
                .setVisible(R.id.goods_list, item.isShowGoods())
                .setVisible(R.id.ll_hbcoupon, false)
                .setVisible(R.id.ll_actual_receipt, false)
                .setOnClickListener(R.id.show_goods_tv, this)
                .setOnClickListener(R.id.show_goods_ib, this)
                .setAdapter(R.id.goods_list, createAdapter(item.getGoodsList()))
                .setText(R.id.remark, "备注：" + item.getRemark())
                .setText(R.id.gross, "商品共" + item.getCatCount() + "种" + item.getGoodsCount() + "个")
                .setText(R.id.custom_pay, styledText)
                .setText(R.id.order_code, item.getSn())
                .setTag(R.id.copy_order_code, item)
                .setOnClickListener(R.id.copy_order_code, this)
                .setText(R.id.pay_time_label, "提交时间")
                .setText(R.id.pay_time_tv, StringUtils.showDate(item.getAddTime()))
                .setOnClickListener(R.id.cancel_order, this).setTag(R.id.cancel_order, item)
                .setOnClickListener(R.id.payment, this).setTag(R.id.payment, item)
                .setOnClickListener(R.id.sign, this).setTag(R.id.sign, item)
                .setOnClickListener(R.id.delete_order, this).setTag(R.id.delete_order, item);
        // The operate keys are the same codes later passed to onStockGoodsOperate: 1 cancel, 4
        // pay, 2 delete, 3 sign. The action bar with the countdown appears only when cancel or pay
        // is allowed.
        if (item.getOperate().containsKey("1") || item.getOperate().containsKey("4")) {
            // Remaining time is computed once per bind as expiry minus now, so it changes only
            // when the row is rebound. For example, an expiry 90 000 ms ahead yields a 90-second
            // span.
            helper.setText(R.id.remaining_time, "剩余时间  " + DateUtils.generateTimeFormatte(item.getPaymentExpireTime() - System.currentTimeMillis()).toString())
                    .setVisible(R.id.stock_order_ll, true);
            // Absent actions use INVISIBLE, which keeps each button's space in the bar.
            helper.getView(R.id.cancel_order).setVisibility(item.getOperate().containsKey("1") ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.payment).setVisibility(item.getOperate().containsKey("4") ? View.VISIBLE : View.INVISIBLE);
        } else {
            helper.setText(R.id.remaining_time, "");
        }
        // Delete and sign visibility is set in both branches, since a recycled holder would
        // otherwise keep a previous order's state.
        if (item.getOperate().containsKey("2")) {
            helper.setVisible(R.id.delete_order, true);
        } else {
            helper.setVisible(R.id.delete_order, false);
        }
        if (item.getOperate().containsKey("3")) {
            helper.setVisible(R.id.sign, true);
        } else {
            helper.setVisible(R.id.sign, false);
        }
    }

    /**
     * Resets visibility on the reused holder and returns it so convert can continue a setter
     * chain. Contacts is the only section turned on here.
     */
    private BaseViewHolder setGone(BaseViewHolder helper) {
        helper.setVisible(R.id.order_num, false)
                .setVisible(R.id.order_time, false)
                .setVisible(R.id.contacts, true)
                .setVisible(R.id.custom_name, false)
                .setVisible(R.id.address_ll, false)
                .setVisible(R.id.freight_ll, false)
                .setVisible(R.id.coupon_ll, false)
                .setVisible(R.id.coupon_divide, false)
                .setVisible(R.id.discounts, false)
                .setVisible(R.id.refuse_reason_ll, false)
                .setVisible(R.id.new_order_ll, false)
                .setVisible(R.id.refund_order_ll, false)
                .setVisible(R.id.dispatching_ll, false)
                .setVisible(R.id.cancel_ll, false)
                .setVisible(R.id.finish_ll, false)
                .setVisible(R.id.return_order_ll, false)
                .setVisible(R.id.stock_order_ll, false);

        return helper;
    }

    @Override
    public void onClick(View v) {
        // The view's tag identifies the order. Codes 1, 2, 3 and 4 sent to mView match the operate
        // keys tested in convert.
        switch (v.getId()) {
            case R.id.call_phone:
                StockOrders order = (StockOrders) v.getTag();
                MobileUtils.call(v.getContext(), order.getWarehouseMobile());
                break;
            case R.id.cancel_order:
                order = (StockOrders) v.getTag();
                if (mView != null)
                    mView.onStockGoodsOperate(order, 1);
                break;
            case R.id.copy_order_code:
                order = (StockOrders) v.getTag();
                MobileUtils.copyToClipboard(BaseApplication.getInstance(), order.getSn());
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.success_copy_text));
                break;
            case R.id.delete_order:
                order = (StockOrders) v.getTag();
                if (mView != null)
                    mView.onStockGoodsOperate(order, 2);
                break;
            case R.id.leave_word:
                order = (StockOrders) v.getTag();
                MobileUtils.sendSMS(v.getContext(), order.getWarehouseMobile());
                break;
            case R.id.payment:
                order = (StockOrders) v.getTag();
                if (mView != null)
                    mView.onStockGoodsOperate(order, 4);
                break;
            case R.id.show_goods_tv:
            case R.id.show_goods_ib:
                order = (StockOrders) v.getTag();
                // Toggling changes the order object itself, then a full notify rebinds the rows so
                // the list visibility, toggle text and icon follow the new flag.
                order.showGoods = !order.showGoods;
                notifyDataSetChanged();
                break;
            case R.id.sign:
                order = (StockOrders) v.getTag();
                if (mView != null)
                    mView.onStockGoodsOperate(order, 3);
                break;
        }
    }

    /**
     * Wraps the order's goods in a GoodsAdapter1 for the goods_list view.
     */
    private Adapter createAdapter(List<GoodsDetail> list) {
        return new GoodsAdapter1(list);
    }
}
