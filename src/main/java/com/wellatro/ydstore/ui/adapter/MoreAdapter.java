/*
 * Binds each MoreFragment.MoreBean of the More page menu to an icon from its img resource and a
 * name label.
 */
package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.fragment.more.MoreFragment;

import java.util.List;

/**
 * 更多页面的菜单
 */
public class MoreAdapter extends BaseQuickAdapter<MoreFragment.MoreBean> {

    public MoreAdapter(List<MoreFragment.MoreBean> data) {
        super(R.layout.more_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoreFragment.MoreBean item) {
        holder.setImageResource(R.id.img, item.img)
                .setText(R.id.name, item.name);
    }
}
