/*
 * Customer list in which at most one row at a time shows its order count. mOpenItem holds the
 * expanded item. click toggles it and rebinds all rows, and convert shows the count only on the
 * row whose item is that same object.
 */
package com.wellatro.ydstore.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.CustomManagerListRes;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 客户管理列表，点击客户展开/收起其下单次数
 */
public class CustomManagerListAdapter extends BaseQuickAdapter<CustomManagerListRes> {

    /**
     * Compared by reference, so replacing the data with new objects collapses the open row.
     */
    private CustomManagerListRes mOpenItem;//展开的客户

    public CustomManagerListAdapter(List<CustomManagerListRes> data) {
        super(R.layout.custom_manager_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomManagerListRes item) {
        ImageView head = holder.getView(R.id.head);
        ImageLoaderUtils.displayImage(item.getHeadImgSm(), head);
        holder.setText(R.id.sno, item.getSno() + "")
                .setText(R.id.name, item.getNickName())
                .setText(R.id.amount, "消费" + StringUtils.realMoney(item.getAmount()))
                .setText(R.id.order_count, "累计下单" + item.getOrderCount() + "次")
                .setVisible(R.id.order_count, item == mOpenItem);
    }

    public void click(int position) {
        CustomManagerListRes item = getData().get(position);
        // With row 2 open, clicking row 2 closes it; clicking row 5 instead moves the open state
        // to row 5.
        mOpenItem = mOpenItem == item ? null : item;
        notifyDataSetChanged();
    }
}
