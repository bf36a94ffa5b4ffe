/*
 * Hosts a tabbed order list for one store type. The argument bundle gives a string-array resource
 * of tab titles and a store type, and each title maps through the relation table to an order-type
 * code. One OrderListFragment is created per title and shown through TabPageAdapter in a ViewPager
 * linked to the TabLayout. Tab badges start from counts kept in SharedPreferencesMgr and change
 * with local broadcasts, and a push model in the arguments or in onNewIntent picks the tab to
 * show. The broadcast handlers index into mDatas and the tabs, so they rely on processLogic having
 * built both.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseFragment;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.EventBusHelper;
import com.wellatro.ydstore.model.Channel;
import com.wellatro.ydstore.model.push.JPushModel;
import com.wellatro.ydstore.presenter.StorePresenter;
import com.wellatro.ydstore.ui.test.TabPageAdapter;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.view.IStoreView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFragment extends BaseMvpFragment<StorePresenter>implements IStoreView {

    /**
     * Extra key carrying the order-type code (a relation value, not a tab position) whose badge a
     * refresh broadcast updates; the receiver falls back to 0 when it is absent.
     */
    public static final String TabBarTitleCode = "tabbartitleCode";
    /**
     * Action the refresh receiver listens for on the local broadcast manager; the same intent
     * carries the new count as the int extra "num".
     */
    public static final String UpdateCountFlagAction = "updateCountFlagAction";
    /**
     * 门店格式代码
     */
    public static final int StoreOrderList = 1;
    public static final int BoxOrderList = 2;
    public static final int StockOrderList = 3;
    public static final int ReturnOrderList = 4;

    private OrderListRefreshBroadcastReceiver mBroadcastReceiver;
    private NewOrderBroadcastReceiver newOrderBroadcastReceiver;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    TabLayout tab;
    /**
     * Holds one child fragment per entry of mDatas, in the same order, so a single tab index
     * addresses both lists.
     */
    private List<BaseFragment> mFragments;
    private TabPageAdapter mTitlePagerAdapter;
    private int arrays;
    /**
     * Tab titles with their badge counts, in string-array order; the adapter keeps this same list,
     * takes its page count from it and reads the counts when building tab views.
     */
    public List<Channel> mDatas = new ArrayList<Channel>();
    private int storeType = 0;
    private boolean isShow = false;
    /**
     * Push payload from the arguments or onNewIntent; it stays null when the fragment was not
     * opened from a notification.
     */
    JPushModel jPushModel;
    /**
     * Maps each tab title to the order-type code used for child fragments, preference names and
     * the TabBarTitleCode extra.
     */
    private Map<String, Integer> relation = new HashMap<String, Integer>() {
        {
            put("新订单", 0);
            put("待配送", 1);
            put("催单", 2);
            put("退款", 3);
            put("待收货", 4);
            put("已完成", 5);
            put("待付款", 6);
            put("已退款", 7);
            put("已取消", 8);
        }
    };

    /**
     * The "titles" and "storeType" values stored here are read back in processLogic; the push
     * model under "jpushmodelkey" is optional and not set by this factory.
     */
    public static StoreFragment newInstance(int type, @ArrayRes int titles) {
        StoreFragment fragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titles", titles);
        bundle.putInt("storeType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected StorePresenter createPresenter() {
        return new StorePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_store, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {

        arrays = getArguments().getInt("titles");
        storeType = getArguments().getInt("storeType");

        if (getArguments().containsKey("jpushmodelkey")) {
            jPushModel = (JPushModel) getArguments().getSerializable("jpushmodelkey");
        }

        // mDatas must be filled first, because the fragment loop and the adapter both take their
        // size from it.
        getTitleDatas(arrays);

        mFragments = new ArrayList<>();

        for (int i = 0; i < mDatas.size(); i++) {
            // For example, a title mapped to 3 gives OrderListFragment.newInstance(storeType, 3);
            // the push model, possibly null, is then put into that child's existing argument
            // bundle.
            mFragments.add(OrderListFragment.newInstance(storeType, relation.get(mDatas.get(i).Title)));
            mFragments.get(i).getArguments().putSerializable("jpushmodelkey", jPushModel);
        }

        mTitlePagerAdapter = new TabPageAdapter(getChildFragmentManager(), getContext(), mFragments, mDatas);
        mVp.setAdapter(mTitlePagerAdapter);

        // Creates one tab per adapter page, so getTabAt(i) below returns a tab for each i less
        // than mDatas.size().
        tab.setupWithViewPager(mVp);

        // Opens on the first tab by default; push types 1, 2 and 3 choose tab positions 2, 5 and
        // 3, and any other type leaves 0.
        int tabposition = 0;

        if (jPushModel != null) {

            switch (DataDeal.getInstance().parseInt(jPushModel.getPushType())) {
                case 0:
                    break;
                case 1: // 催单 ->催单列表
                    tabposition = 2;
                    break;
                case 2:
                    tabposition = 5;
                    break;
                case 3: // 退款 ->退款页
                    tabposition = 3;
                    break;
                case 4:
                    break;
            }
        }


        //遍历文字
        for (int i = 0; i < mDatas.size(); i++) {

            TabLayout.Tab tabb = tab.getTabAt(i);
            // The custom view replaces the default tab label and shows the title plus the badge
            // built from the stored count.
            tabb.setCustomView(mTitlePagerAdapter.getCustomView(i));
            TextView tvTabTitle = (TextView) tabb.getCustomView().findViewById(R.id.tab_tv_title);


            // Selection state is set by hand here because the listener that keeps it in step is
            // only added below, after the starting tab is chosen.
            if (i == tabposition) {
                tvTabTitle.setSelected(true);
            } else {
                tvTabTitle.setSelected(false);
            }


        }

        mVp.setCurrentItem(tabposition);

        // Keeps each custom title's selected state in step with the tab and moves the pager to the
        // tab that was picked.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_title);
                    tvTabTitle.setSelected(true);
                    mVp.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_title);
                    tvTabTitle.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        isShow = true;
    }


    @Override
    protected void setListener() {

        // The null check means repeated calls register the refresh receiver only once; onDestroy
        // unregisters it.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new OrderListRefreshBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UpdateCountFlagAction);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * For each title, reads the stored badge count under the preference name for the store type
     * and the title's code; when no name exists the count is 0.
     */
    private void getTitleDatas(@ArrayRes int arrays) {
        String[] mStringArray = getResources().getStringArray(arrays);
        for (int i = 0, length = mStringArray.length; i < length; i++) {
            String name = mStringArray[i];
            String sharedPreferencesName = SharedPreferencesMgr.getOrderTypeName(storeType, relation.get(name));
            int num = 0;
            if (sharedPreferencesName != null) {
                num = SharedPreferencesMgr.getInt(sharedPreferencesName, 0);
            }
            mDatas.add(new Channel(name, num));
        }
    }


    public class OrderListRefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // index is an order-type code, so the loop below finds the tabs whose title maps to it
            // instead of using it as a position.
            int index = intent.getIntExtra(TabBarTitleCode, 0);
            int num = intent.getIntExtra("num", 0);

            //保存到本地，返回要显示的数量
            int countNum = updateSharedPreference(index, num);

            for (int i = 0; i < mDatas.size(); i++) {
                if (relation.get(mDatas.get(i).Title) == index) {
                    updateTabbarNum(i, countNum);
                    // Keeping the Channel count in step means tab views built later by the adapter
                    // show the same number.
                    mDatas.get(i).count = countNum;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the refresh event on each resume, then registers the new-order receiver; onPause
        // unregisters it, so new-order broadcasts are handled only while the fragment is resumed.
        updateTabbarNum();
        newOrderBroadcastReceiver = new NewOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("neworderaction");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(newOrderBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newOrderBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(newOrderBroadcastReceiver);
        }
    }

    @Override
    public void onNewIntent(Bundle bundle) {
        super.onNewIntent(bundle);
        if (bundle != null && bundle.containsKey("jpushmodelkey")) {
            jPushModel = (JPushModel) bundle.getSerializable("jpushmodelkey");
            // -1 means no tab, and selectTab ignores it; push types 0 through 4 map to tab
            // positions 0, 2, 7, 3 and 0, and any other type keeps -1.
            int index = -1;
            switch (DataDeal.getInstance().parseInt(jPushModel.getPushType())) {
                case 0:
                    index = 0;
                    break;
                case 1: // 催单 ->催单列表
                    index = 2;
                    break;
                case 2:
                    index = 7;
                    break;
                case 3: // 退款 ->退款页
                    index = 3;
                    break;
                case 4:
                    index = 0;
                    break;
            }
            selectTab(index);
        }

    }

    public void selectTab(int index) {


        if (index > -1 && tab != null) {
            TabLayout.Tab tabb = tab.getTabAt(index);
            // Errors such as a missing tab or custom view are logged, and the refresh event below
            // is still posted.
            try {
                TextView tvTabTitle = (TextView) tabb.getCustomView().findViewById(R.id.tab_tv_title);

                Logger.d("测试数据" + tvTabTitle.getText().toString());
                tvTabTitle.setSelected(true);
                mVp.setCurrentItem(index);
                tvTabTitle.performClick();
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.e(ex, ex.getMessage());
            }
            EventBusHelper.post("FRESHEN_ORDER");
        }

    }


    /**
     * item is a tab position. Counts above 99 show as "99+" and counts of 0 or less hide the
     * badge; for example, 150 shows "99+" and 0 shows nothing.
     */
    private void updateTabbarNum(int item, int count) {

        try {
            View view = tab.getTabAt(item).getCustomView();
            if (view != null) {
                TextView tv_tab_number = (TextView) view.findViewById(R.id.tab_tv_number);
                tv_tab_number.setText(count > 99 ? "99+" : count + "");
                if (count <= 0) {
                    tv_tab_number.setVisibility(View.GONE);
                } else {
                    tv_tab_number.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, ex.getMessage());
        }
    }

    /**
     * Negative counts are clamped to 0 before storing; for example, -2 stores and returns 0, and a
     * code with no preference name returns 0 without storing anything.
     */
    private int updateSharedPreference(int index, int countNum) {

        String name = SharedPreferencesMgr.getOrderTypeName(storeType, index);

        int count = Math.max(0, countNum);

        if (name != null) {
            SharedPreferencesMgr.setInt(name, count);
        } else {
            countNum = 0;
        }
        return Math.max(0, countNum);
    }


    /**
     * A new-order broadcast only posts the refresh event; badge counts are not changed here.
     */
    public class NewOrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateTabbarNum();
        }
    }

    private void updateTabbarNum() {
        EventBusHelper.post("FRESHEN_ORDER");
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderListType {
    }
}
