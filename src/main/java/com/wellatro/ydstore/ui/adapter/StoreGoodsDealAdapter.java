/*
 * Binds store goods records to detail rows, with each row showing a record's formatted add time as
 * its name and its count as its value.
 */
package com.wellatro.ydstore.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.StoreGoodsDealRes;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

public class StoreGoodsDealAdapter extends BaseQuickAdapter<StoreGoodsDealRes> {

    public StoreGoodsDealAdapter(List<StoreGoodsDealRes> list) {
        super(R.layout.adapter_goods_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreGoodsDealRes item) {
        // The value text is given a fixed black colour on every bind, resolved through the row
        // view's own context.
        TextView tv = holder.getView(R.id.value);
        Context context = tv.getContext();

        holder.setText(R.id.name, StringUtils.showDate(item.getAddTime()))
                .setText(R.id.value, "" + item.getCount())
                .setTextColor(R.id.value, context.getResources().getColor(R.color.color_my_store_font_black));
    }
}
