/*
 * Binds one team member per row: avatar from the small head image, nickname, level name and mobile
 * number.
 */
package com.wellatro.ydstore.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.myInterf.MyMember;
import com.wellatro.ydstore.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 我的团队成员
 */
public class MyTeamAdapter extends BaseQuickAdapter<MyMember> {

    public MyTeamAdapter(List<MyMember> data) {
        super(R.layout.my_team_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMember item) {
        ImageView head = holder.getView(R.id.head);
        ImageLoaderUtils.displayImage(item.getHeadImgSm(), head);
        holder.setText(R.id.name, item.getNickName())
                .setText(R.id.job, item.getLevelName())
                .setText(R.id.mobile, item.getMobile());
    }
}
