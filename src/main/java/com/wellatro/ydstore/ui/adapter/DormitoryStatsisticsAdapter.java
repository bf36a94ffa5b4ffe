/*
 * Binds one row per dormitory with its name, its order count followed by the unit character, and
 * its amount formatted by StringUtils.realMoney, without keeping any state.
 */
package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 寝室消费统计
 */
public class DormitoryStatsisticsAdapter extends BaseQuickAdapter<DormitoryStatisticsRes> {

    public DormitoryStatsisticsAdapter(List<DormitoryStatisticsRes> data) {
        super(R.layout.dormitory_statistics_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DormitoryStatisticsRes item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.order_count, item.getOrderCount() + "单")
                .setText(R.id.amount, StringUtils.realMoney(item.getAmount()));
    }
}
