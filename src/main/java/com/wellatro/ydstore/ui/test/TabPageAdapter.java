/*
 * Feeds ViewPager pages from a fragment list and builds tab views from a Channel list, both passed
 * in by the caller. The page count comes from the channel list, and getItem reads the fragment
 * list at the same position, so the two lists have to stay the same length and in the same order.
 */
package com.wellatro.ydstore.ui.test;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseFragment;
import com.wellatro.ydstore.model.Channel;

import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {
    private Context context;
    private final List<BaseFragment> fragments;
    /**
     * The caller's list itself is kept, so counts the caller changes in it show in views built
     * later.
     */
    private final List<Channel> mDatas;


    public TabPageAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments, List<Channel> mDatas) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.mDatas = mDatas;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the channel list, not the fragment list.
        return mDatas.size();
    }

    /**
     * Inflates a new view on each call; the badge is filled and made visible only when the count
     * is positive, showing "99+" above 99, and otherwise keeps its layout-defined state.
     */
    public View getCustomView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv_tab_title = (TextView) view.findViewById(R.id.tab_tv_title);
        TextView tv_tab_number = (TextView) view.findViewById(R.id.tab_tv_number);

        Channel mTabEntity = mDatas.get(position);
        tv_tab_title.setText(mTabEntity.Title);
        int count = mTabEntity.count;
        if (count > 0) {
            tv_tab_number.setText(count > 99 ? "99+" : "" + count);
            {
                tv_tab_number.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
