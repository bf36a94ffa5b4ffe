package com.wellatro.ydstore.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IOrderListView;

import java.util.List;

/**
 * One listener serves every row. Each clickable view carries its ReturnOrders as a tag, and
 * onClick reads it back by view id.
 */
public class ReturnsAdapter extends BaseQuickAdapter<ReturnOrders> implements View.OnClickListener {
    IOrderListView mView;
    public ReturnsAdapter(List<ReturnOrders> data, IOrderListView view) {
        // Shares the order row layout; setGone hides the parts only orders use.
        super(R.layout.fragment_order_list_item, data);
        mView = view;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReturnOrders item) {
        Context context = BaseApplication.getInstance();
        String tmp = "总价 " + StringUtils.realMoney(item.getTotalPrice());
        SpannableString totalPriceSpan = new SpannableString(tmp);
        // "总价" is two characters, so 0–2 is black. The space and price from index 2 on are red.
        totalPriceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_black)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalPriceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_red)), 2, totalPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setGone runs first so the chain below can reopen blocks. Tags go on each clickable view
        // so onClick finds this row's item. The refuse reason shows only at status 40, and the
        // completion time only when it is above zero. The cancel and delete buttons show only for
        // operate keys "1" and "2".
        setGone(helper)
                .setText(R.id.shopping_type,item.getWarehouseName())
                .setText(R.id.order_type, item.getStatusText())
                .setText(R.id.contacts,"联系人：" + item.getWarehouseContact())
                .setTag(R.id.call_phone,item)
                .setTag(R.id.leave_word,item)
                .setOnClickListener(R.id.call_phone, this)
                .setOnClickListener(R.id.leave_word, this)
                .setText(R.id.goods_count, "商品（" + item.getGoodsCount() + "）")
                .setTag(R.id.show_goods_tv,item)
                .setTag(R.id.show_goods_ib,item)
                .setVisible(R.id.ll_hbcoupon,false)
                .setVisible(R.id.ll_actual_receipt,false)
                .setOnClickListener(R.id.show_goods_tv, this)
                .setOnClickListener(R.id.show_goods_ib, this)
                .setText(R.id.show_goods_tv, item.showGoods())
                .setImageResource(R.id.show_goods_ib, item.showGoodsImg())
                .setVisible(R.id.goods_list, item.isShowGoods())
                .setAdapter(R.id.goods_list, createAdapter(item.getChangeToGoodsList()))
                .setText(R.id.remark,"备注：" + item.getRemark())
                .setText(R.id.gross, "商品共" + item.getGoodsCount() + "种" + item.getCatCount() + "个")
                .setText(R.id.custom_pay, totalPriceSpan)
                .setText(R.id.order_code,item.getSn())
                .setTag(R.id.copy_order_code,item)
                .setOnClickListener(R.id.copy_order_code,this)
                .setText(R.id.pay_time_label,"提交时间")
                .setText(R.id.pay_time_tv, StringUtils.showDate(item.getAddTime()))
                .setVisible(R.id.refuse_reason_ll,item.getStatus() == 40)
                .setText(R.id.refuse_reason_tv,"拒绝原因：" + item.getAuditRemark())
                .setText(R.id.remaining_time,"完成时间  "+ DateFormat.format("yyyy-MM-dd HH:mm",item.getCompleteTime()))
                .setVisible(R.id.remaining_time,item.getCompleteTime()>0)
                .setVisible(R.id.cancel_return_order, item.getOperate().get("1")!=null)
                .setVisible(R.id.return_delete_order, item.getOperate().get("2")!=null)
                .setTag(R.id.cancel_return_order, item)
                .setTag(R.id.return_delete_order, item)
                .setOnClickListener(R.id.cancel_return_order,this)
                .setOnClickListener(R.id.return_delete_order,this);
    }

    /**
     * Shows contacts and the return block and hides every order-only block. refuse_reason_ll is
     * also hidden here before convert decides on it.
     */
    private BaseViewHolder setGone(BaseViewHolder helper){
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
                .setVisible(R.id.stock_order_ll, false)
                .setVisible(R.id.return_order_ll, true);
        return helper;
    }

    private Adapter createAdapter(List<GoodsDetail> data){
        return new GoodsAdapter1(data);
    }

    @Override
    public void onClick(View v) {
        // Each case relies on the tag set in convert for that view.
        switch (v.getId()){
            case R.id.call_phone:
                ReturnOrders callOrder = (ReturnOrders)v.getTag();
                MobileUtils.call(v.getContext(),callOrder.getWarehouseMobile());
                break;
            case R.id.leave_word:
                ReturnOrders smsOrder = (ReturnOrders)v.getTag();
                MobileUtils.sendSMS(v.getContext(), smsOrder.getWarehouseMobile());
                break;
            case R.id.show_goods_tv:
            case R.id.show_goods_ib:
                ReturnOrders showOrder = (ReturnOrders)v.getTag();
                // The toggle lives on the model, so the state survives recycling; the full list
                // then redraws.
                showOrder.coverShowGoods();
                notifyDataSetChanged();
                break;
            case R.id.copy_order_code:
                ReturnOrders orders = (ReturnOrders) v.getTag();
                MobileUtils.copyToClipboard(BaseApplication.getInstance(),orders.getSn());
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.success_copy_text));
                break;
            case R.id.cancel_return_order:
                ReturnOrders cancelReturnOrder = (ReturnOrders) v.getTag();
                // With no view attached, the tap does nothing.
                if(mView != null) {
                    mView.onReturnGoodsOperate(cancelReturnOrder.getId(),1);//退货单操作(1取消退货单,2删除退货单)
                }
                break;
            case R.id.return_delete_order:
                ReturnOrders returnOrder = (ReturnOrders) v.getTag();
                if(mView != null)
                    mView.onReturnGoodsOperate(returnOrder.getId(),2);//退货单操作(1取消退货单,2删除退货单)
                break;
        }
    }
}
