/*
 * Hosts a TabLayout over a ViewPager of OrderListFragment pages for one list type, 3 or 4, which
 * selects the title-to-status table, the bar texts and the right-button action. The tab titles
 * come from a string-array resource given to newInstance. Each title is looked up in relation to
 * get the status index for its page. For type 3 the right button opens the purchase screen
 * directly. For type 4 it first runs a WeChat-binding check through the presenter and opens the
 * return screen in onBindWechat. A result code of 1 for request 0 switches to the first tab and
 * refreshes it.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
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
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.presenter.StockPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.fragment.order.OrderListFragment;
import com.wellatro.ydstore.ui.test.TabPageAdapter;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IStockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StockFragment extends BaseMvpFragment<StockPresenter> implements IStockView {
    /**
     * Bound from R.id.tl_collapse, not from a navigation_bar id.
     */
    @BindView(R.id.tl_collapse)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * String-array resource id read from the "titles" argument; one tab per entry.
     */
    private int arrays;
    private List<BaseFragment> mFragments;
    private TabPageAdapter mTitlePagerAdapter;

    /**
     * Maps a tab title to the status index given to its OrderListFragment. relation.get returns
     * null for any title that is not a key.
     */
    private Map<String, Integer> relation = new HashMap<>();
    /**
     * In-flight request count; the overlay stays visible while it is above zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    /**
     * 3 or 4 choose a table and the bar texts. Any other value leaves relation empty and the right
     * button without text.
     */
    private int mOrderListType;

    /**
     * One Channel per title in resource order; also handed to TabPageAdapter for the tab labels.
     */
    public List<Channel> mDatas = new ArrayList<>();

    /**
     * The caller supplies the title array and the list type; processLogic reads both back from the
     * arguments.
     */
    public static StockFragment newInstance(@ArrayRes int datasArrays, int orderListType) {
        StockFragment fragment = new StockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titles", datasArrays);
        bundle.putInt("mOrderListType", orderListType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initRelation() {
        // Clearing first keeps a repeated call from leaving keys from the other table.
        relation.clear();
        switch (mOrderListType) {
            case 3:
                relation.put("全部", 0);
                relation.put("待付款", 1);
                relation.put("待审核", 2);
                relation.put("被拒绝", 3);
                relation.put("待打包", 4);
                relation.put("待出库", 5);
                relation.put("待签收", 6);
                relation.put("已完成", 7);
                relation.put("已取消", 8);
                break;
            case 4:
                // Positions differ between the tables: a title shared by both can have another
                // index here than under type 3.
                relation.put("全部", 0);
                relation.put("待审核", 1);
                relation.put("被拒绝", 2);
                relation.put("待入库", 3);
                relation.put("待退款", 4);
                relation.put("已完成", 5);
                relation.put("已取消", 6);
                break;
        }
    }

    /**
     * Same pairing rule as endLoading: each call must be matched by one endLoading in every reply
     * path.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            synchronized (this) {
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected StockPresenter createPresenter() {
        return new StockPresenter(this);
    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_stock, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // Read before updateViewAttri and initRelation, because both switch on mOrderListType.
        arrays = getArguments().getInt("titles");
        mOrderListType = getArguments().getInt("mOrderListType");
        updateViewAttri();
        initRelation();
        getTitleDatas(arrays);
        mFragments = new ArrayList<>();
        // Builds one page per title, in title order, so page i lines up with mDatas entry i and
        // tab i.
        for (int i = 0; i < mDatas.size(); i++) {
            mFragments.add(OrderListFragment.newInstance(mOrderListType, relation.get(mDatas.get(i).Title)));
        }
        mTitlePagerAdapter = new TabPageAdapter(getChildFragmentManager(), getContext(), mFragments, mDatas);
        mVp.setAdapter(mTitlePagerAdapter);
        // Creates the tabs from the pager adapter; the custom views are attached after this call.
        tab.setupWithViewPager(mVp);
        for (int i = 0; i < mDatas.size(); i++) {
            TabLayout.Tab tabAt = tab.getTabAt(i);
            tabAt.setCustomView( mTitlePagerAdapter.getCustomView(i));//自定义布局
            // The first tab starts out selected, so its title and number views are marked selected
            // here.
            if (i == 0) {
                TextView tab_tv_title = (TextView) tabAt.getCustomView().findViewById(R.id.tab_tv_title);
                tab_tv_title.setSelected(true);
                TextView tab_tv_number = (TextView) tabAt.getCustomView().findViewById(R.id.tab_tv_number);
                tab_tv_number.setSelected(true);
            }
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the title view's selected state follows tab changes; the number views keep
                // their state.
                TextView tab_tv_title = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_title);
                tab_tv_title.setSelected(true);
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab_tv_title = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_title);
                tab_tv_title.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        navigation_bar_right.setTextColor(0xFFFFFFFF);
        navigation_bar_title.setTextColor(0xFFFFFFFF);
        switch (mOrderListType) {
            case 3:
                navigation_bar_right.setText("我要采购");
                navigation_bar_title.setText("采购管理");
                break;
            case 4:
                navigation_bar_right.setText("申请退货");
                navigation_bar_title.setText("退货记录");
                break;
        }
        Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        navigation_bar_back.setCompoundDrawables(drawable, null, null, null);
        navigation_bar_back.setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockFragment.this.getActivity().finish();
            }
        });
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                // Both branches use request code 0. For type 4 the screen opens only after
                // onBindWechat gets code 0.
                switch (mOrderListType) {
                    case 3:
                        intent.putExtra("fragment", ManagerActivity.StockBuyFragment);
                        startActivityForResult(intent, 0);
                        break;
                    case 4:
                        checkBindWechat();
                        break;
                }


            }
        });
    }

    /**
     * Appends to mDatas without clearing it.
     */
    private void getTitleDatas(@ArrayRes int arrays) {
        String[] datas = getResources().getStringArray(arrays);
        for (int i = 0; i < datas.length; i++) {
            String title = datas[i];
            mDatas.add(new Channel(title, null));
        }
    }

    private void checkBindWechat(){
        // The matching endLoading runs in onBindWechat or onError.
        startLoading();
        mvpPresenter.doCheckBindWechat();
    }

    @Override
    public void onError(Throwable e) {
        // Any presenter error finishes the hosting activity and shows the exception message.
        endLoading();
        this.getActivity().finish();
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onBindWechat(YDModelResult result) {
        // Only code 0 opens the return-goods screen. A non-zero code shows a toast unless
        // dealCodeError handles it, and a null result shows a generic request-error toast.
        if (result != null) {
            if (result.getCode() != 0) {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            } else {
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                intent.putExtra("fragment", ManagerActivity.ApplyForReturnGoodsFragment);
                startActivityForResult(intent, 0);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        endLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is Activity.RESULT_FIRST_USER. Index 0 maps to the first title, whose
        // status is 0 in both tables. The cast holds because processLogic fills mFragments only
        // with OrderListFragment instances.
        if (requestCode == 0 && resultCode == 1) {
            mVp.setCurrentItem(0);
            ((OrderListFragment)mFragments.get(0)).updateData();
        }
    }
}
