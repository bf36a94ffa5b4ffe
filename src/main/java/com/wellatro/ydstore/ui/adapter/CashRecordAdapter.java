/*
 * Binds withdrawal records into rows that have two alternative layouts. Status -1 gets a summary
 * layout with the cumulative withdrawn total; every other status gets a detail layout with time,
 * amount and status text. Each bind hides both layouts first and then shows only the one that
 * fits.
 */
package com.wellatro.ydstore.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.model.manager.CashRecord;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 我的提现
 */
public class CashRecordAdapter extends BaseQuickAdapter<CashRecord> {

    public CashRecordAdapter(List<CashRecord> data) {
        super(R.layout.cash_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashRecord item) {
        Context context = BaseApplication.getInstance();
        // Rows are recycled, so both layouts are hidden before the one for this item is made
        // visible.
        setGone(holder);

        if (item.getStatus() == -1) {
            holder.setVisible(R.id.text2_ll, true);
            String datastr = "累计提现 " + StringUtils.realMoney(item.getMoney());
            holder.setText(R.id.data, datastr);
        } else {
            //提现时间显示规则：
            // 申请中和已拒绝为提现申请时间，已提现为提现成功时间
            long showData;
            // Status 3 shows the payment time; every other status shows the time the request was
            // added.
            if (item.getStatus() == 3) {
                showData = item.getPaymentTime();
            } else {
                showData = item.getAddTime();
            }
            String applyTime = StringUtils.showDate(showData);
            String cashValue = "提现" + StringUtils.realMoney(item.getMoney());
            String status = item.getStatusString();
            SpannableString ss1 = new SpannableString(cashValue);
            // The first two characters, the prefix before the amount, are gray at 13 dp, and the
            // rest is black at 15 dp. For example, an amount formatted as "12.00" makes a
            // 7-character string styled 0–2 and 2–7.
            ss1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_gray)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(context, 13)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_my_store_font_black

            )), 2, cashValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(context, 15)), 2, cashValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ss2 = new SpannableString(status);
            // Status 1 is drawn in red; every other status is drawn in dark gray.
            int res = item.getStatus() == 1 ? context.getResources().getColor(R.color.color_my_store_font_red) : context.getResources().getColor(R.color.color_my_store_font_drak_gray);
            ss2.setSpan(new ForegroundColorSpan(res), 0, status.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.setVisible(R.id.text3_ll, true)
                    .setText(R.id.apply_time, applyTime)
                    .setText(R.id.cash, ss1)
                    .setText(R.id.status, ss2);
        }

    }

    public void setGone(BaseViewHolder holder) {
        holder.setVisible(R.id.text2_ll, false)
                .setVisible(R.id.text3_ll, false);
    }
}
