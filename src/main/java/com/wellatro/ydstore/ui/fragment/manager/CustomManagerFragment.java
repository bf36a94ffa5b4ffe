/*
 * Shows the customer screen: a green navigation bar with a white back arrow over a ViewPager
 * holding one ranking list per tab. processLogic styles the bar, then builds matching lists of tab
 * titles and CustomManagerListFragment pages from the two constant arrays. It hands both lists to
 * a TabPageAdapter and links the TabLayout to the pager. The back button finishes the host
 * activity.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseFragment;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.Channel;
import com.wellatro.ydstore.presenter.CustomPresenter;
import com.wellatro.ydstore.ui.test.TabPageAdapter;
import com.wellatro.ydstore.view.ICustomManagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理：按排行类型分Tab的客户排行列表
 */
public class CustomManagerFragment extends BaseMvpFragment<CustomPresenter> implements ICustomManagerView {
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager mVp;

    //客户列表类型：1按订单数排行 2按消费金额排行
    private static final String[] CustomListTitles = {"订单数排行", "消费金额排行"};
    /**
     * Types pair by index with the titles above, and processLogic indexes the titles with the
     * types loop counter, so both arrays must keep the same length.
     */
    private static final int[] CustomListTypes = {1, 2};

    /**
     * Tab titles as Channel objects with no second value, kept in the same order as mFragments.
     */
    private List<Channel> mDatas = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();
    private TabPageAdapter mTitlePagerAdapter;

    public static CustomManagerFragment newInstance() {
        return new CustomManagerFragment();
    }

    @Override
    protected CustomPresenter createPresenter() {
        return new CustomPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_custom_manager, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against the inherited rootView field, not the view parameter.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        updateViewAttri();
        // Each pass adds one title and one list page for the same index, e.g. i=1 pairs the
        // consumption amount title with a list fragment for type 2.
        for (int i = 0; i < CustomListTypes.length; i++) {
            mDatas.add(new Channel(CustomListTitles[i], null));
            mFragments.add(CustomManagerListFragment.newInstance(CustomListTypes[i]));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        mTitlePagerAdapter = new TabPageAdapter(getChildFragmentManager(), getContext(), mFragments, mDatas);
        mVp.setAdapter(mTitlePagerAdapter);
        tab.setupWithViewPager(mVp);
        // Custom tab views are set after setupWithViewPager, which rebuilds the tabs from the
        // adapter. getTabAt returns null for an index past the tab count, so mDatas must match the
        // adapter's page count.
        for (int i = 0; i < mDatas.size(); i++) {
            TabLayout.Tab tabAt = tab.getTabAt(i);
            tabAt.setCustomView(mTitlePagerAdapter.getCustomView(i));//自定义布局
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same index; unselect and reselect need no
                // action.
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_title.setTextColor(0xFFFFFFFF);
        navigation_bar_title.setText("客户管理");
        Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first, or the arrow would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        navigation_bar_back.setCompoundDrawables(drawable, null, null, null);
        navigation_bar_back.setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
