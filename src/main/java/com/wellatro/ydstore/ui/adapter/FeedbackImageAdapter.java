/*
 * Image strip for feedback. A null entry is drawn as the add-image button, and any other string is
 * loaded as an image.
 */
package com.wellatro.ydstore.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 意见反馈的图片，null为添加图片的按钮
 */
public class FeedbackImageAdapter extends BaseQuickAdapter<String> {

    public FeedbackImageAdapter(List<String> data) {
        super(R.layout.feedback_image_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Both views are switched in each branch because holders are recycled between the add slot
        // and the image slots.
        if (item == null) {
            holder.setVisible(R.id.image, false)
                    .setVisible(R.id.add, true);
        } else {
            holder.setVisible(R.id.image, true)
                    .setVisible(R.id.add, false);
            ImageView imageView = holder.getView(R.id.image);
            ImageLoaderUtils.displayImage(item, imageView);
        }
    }
}
