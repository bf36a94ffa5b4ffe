package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.BoxRes;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

public class SnackBoxAdapter extends BaseQuickAdapter<BoxRes> {
    public SnackBoxAdapter( List<BoxRes> data) {
        super(R.layout.fragment_snack_box_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxRes item) {
        // Adding "" passes text, since a bare int given to setText is read as a string resource
        // id.
        helper.setText(R.id.order_num,item.getSno()+"")
                .setText(R.id.address,item.getName())
                .setText(R.id.seven_box_sold,"七日销售额"+ StringUtils.realMoney(item.getSevenDaySales()))
                .setText(R.id.goods,"商品 "+item.getGoodsCount())
                .setText(R.id.warehouse,"库存 "+item.getStockCount())
                .setText(R.id.stockout,"缺货 "+item.getLackGoodsCount());
    }
}
