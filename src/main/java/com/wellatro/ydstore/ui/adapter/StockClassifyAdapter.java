package com.wellatro.ydstore.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.StockClassifyItem;

import java.util.List;

public class StockClassifyAdapter extends BaseQuickAdapter<StockClassifyItem> {

    /**
     * Index into mData of the highlighted row. Rows restyle only when rebound, so changing this
     * needs a refresh.
     */
    public  int selectedItem = 0;

    public StockClassifyAdapter(List<StockClassifyItem> data) {
        super(R.layout.stock_classify_left_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockClassifyItem item) {
        TextView tv = helper.getView(R.id.text);
        tv.setText(item.getCatName());
        // Matches by reference, not equals.
        tv.setSelected(mData.get(selectedItem)==item);
        // Both styles are applied because a recycled row may carry the other.
        if(tv.isSelected()) {
            tv.setTextAppearance(tv.getContext(), R.style.TextViewSelected);
        }
        else {
            tv.setTextAppearance(tv.getContext(), R.style.TextViewUnSelected);
        }

    }
}
