/*
 * Fills each row of a notice list with the item's title and loads the item's image into the row's
 * image view.
 */
package com.wellatro.ydstore.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.utils.ImageLoaderUtils;

import java.util.List;

public class BussinessCollegeAdapter extends BaseQuickAdapter<NoticeItem> {

    public BussinessCollegeAdapter(List<NoticeItem> data) {
        super(R.layout.bussiness_college_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeItem item) {
        holder.setText(R.id.text, item.getTitle());
        String img = item.getImg();
        ImageView imageView = holder.getView(R.id.image);
        // Image loading is handed to ImageLoaderUtils with the raw img value exactly as the item
        // returns it.
        ImageLoaderUtils.displayImage(img, imageView);
    }
}
