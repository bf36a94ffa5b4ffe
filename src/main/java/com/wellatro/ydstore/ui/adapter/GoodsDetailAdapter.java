/*
 * Binds each commodity detail entry as a key and value row, with the next arrow shown only when
 * isNext is true.
 */
package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.CommodityDetailItem;

import java.util.List;

/**
 * 商品明细
 */
public class GoodsDetailAdapter extends BaseQuickAdapter<CommodityDetailItem> {

    public GoodsDetailAdapter(List<CommodityDetailItem> data) {
        super(R.layout.adapter_goods_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommodityDetailItem item) {
        holder.setText(R.id.name, item.getKey())
                .setText(R.id.value, item.getValue())
                .setVisible(R.id.next, item.isNext());
    }
}
