package com.wellatro.ydstore.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.ui.fragment.BigImageDialog;
import com.wellatro.ydstore.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Profile rows, where item.type picks one of four layouts. Any other type sets nothing, so a
 * recycled row keeps what it last showed.
 */
public class PersonInfoAdapter extends BaseQuickAdapter<PersonInfoRes.PersonInfoItem> {

    FragmentManager mFragmentManager;

    public PersonInfoAdapter(List<PersonInfoRes.PersonInfoItem> data,FragmentManager manager) {
        super(R.layout.person_info_item, data);
        mFragmentManager = manager;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonInfoRes.PersonInfoItem item) {
        // Each case sets head_img, identity_card and next itself, because the row may have shown
        // another type before.
        switch (item.type){
            case 1://头像
                ImageView imageView = helper.getView(R.id.head_img);
                // Avatar row: the value text is cleared and the image sits in its place.
                ImageLoaderUtils.displayImage(ImageLoaderUtils.fileUrl(item.img_1),imageView);
                helper.setText(R.id.key,item.key)
                        .setVisible(R.id.head_img,true)
                        .setVisible(R.id.identity_card,false)
                        .setText(R.id.value,"")
                        .setVisible(R.id.next,true);
                break;
            case 2:// 不可编辑
                helper.setText(R.id.key,item.key)
                        .setText(R.id.value,item.value)
                        .setTextColor(R.id.value,BaseApplication.getInstance().getResources().getColor(R.color.color_button_bg_gray))
                        .setVisible(R.id.head_img,false)
                        .setVisible(R.id.identity_card,false)
                        .setVisible(R.id.value,true)
                        .setVisible(R.id.next,false);
                break;
            case 3:// 可编辑
                helper.setText(R.id.key,item.key)
                        .setText(R.id.value,item.value)
                        .setTextColor(R.id.value,BaseApplication.getInstance().getResources().getColor(R.color.color_my_store_font_black))
                        .setVisible(R.id.head_img,false)
                        .setVisible(R.id.identity_card,false)
                        .setVisible(R.id.value,true)
                        .setVisible(R.id.next,true);
                break;
            case 4:// 证件
                ImageView identityCard1 = helper.getView(R.id.identity_card_1);
                ImageView identityCard2 = helper.getView(R.id.identity_card_2);
                ImageLoaderUtils.displayImage(ImageLoaderUtils.fileUrl(item.img_1),identityCard1);
                ImageLoaderUtils.displayImage(ImageLoaderUtils.fileUrl(item.img_2),identityCard2);
                helper.setText(R.id.key,item.key)
                        .setVisible(R.id.identity_card,true)
                        .setVisible(R.id.head_img,false)
                        .setText(R.id.value,"")
                        .setVisible(R.id.next,false);
                // The dialog gets the stored img_1 value, not the fileUrl form used for the
                // thumbnail. Both cards open their dialog under the same "dialog" tag.
                identityCard1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageDialog bigImageDialog = BigImageDialog.newInstance(item.img_1);
                        bigImageDialog.setCancelable(true);
                        bigImageDialog.show(mFragmentManager,"dialog");
                    }
                });
                identityCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageDialog bigImageDialog = BigImageDialog.newInstance(item.img_2);
                        bigImageDialog.setCancelable(true);
                        bigImageDialog.show(mFragmentManager,"dialog");
                    }
                });
                break;
        }
    }
}
