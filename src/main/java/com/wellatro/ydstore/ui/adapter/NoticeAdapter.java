/*
 * Binds each notice to a row that shows only its title.
 */
package com.wellatro.ydstore.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.notice.NoticeItem;

import java.util.List;

/**
 * 通知公告
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeItem> {

    public NoticeAdapter(List<NoticeItem> data) {
        super(R.layout.notice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeItem item) {
        holder.setText(R.id.title, item.getTitle());
    }
}
