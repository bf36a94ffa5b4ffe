/*
 * Builds the product management screen: it loads the store's commodity categories (type
 * StoreCommodityType), makes one tab and one CommodityListFragment page for each, and tells the
 * selected page which category it shows. lazyLoad fetches only while no categories are held; a
 * FRESHEN_COMMODITY event reloads them and rebuilds every tab and page. mClassifyList, mDatas and
 * mFragments stay index-aligned, so position i in the pager, the tab titles and the categories all
 * mean the same category. networkCount tracks requests in flight so the loading view hides only
 * when the last one ends.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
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
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.ExecutorsHelper;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.Channel;
import com.wellatro.ydstore.model.PostedEvent;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.BoxBaseRes;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.presenter.CommodityPresenter;
import com.wellatro.ydstore.ui.test.TabPageAdapter;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ICommodityView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品管理：店内商品分类做Tab，每个分类一个商品列表
 */
public class CommodityFragment extends BaseMvpFragment<CommodityPresenter> implements ICommodityView {
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    //店内商品（商品列表及分类的type）
    private static final int StoreCommodityType = 1;

    /**
     * Incremented by startLoading and decremented by endLoading, both called in the response and
     * error callbacks below; e.g. a refresh during the first load makes it 2, the first reply
     * brings it to 1 and the overlay stays, the second brings it to 0 and hides it.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    private List<StockClassifyItem> mClassifyList = new ArrayList<>();
    private List<Channel> mDatas = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();
    private TabPageAdapter mTitlePagerAdapter;

    public static CommodityFragment newInstance() {
        return new CommodityFragment();
    }

    private void startLoading() {
        synchronized (this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    private void endLoading() {
        synchronized (this) {
            if (networkCount.decrementAndGet() == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected CommodityPresenter createPresenter() {
        return new CommodityPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_commodity, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // useEventBus comes from the base class; onMessageEvent below is the @Subscribe handler
        // that reacts to FRESHEN_COMMODITY.
        useEventBus();
        updateViewAttri();
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_title.setTextColor(0xFFFFFFFF);
        navigation_bar_title.setText("商品管理");
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        navigation_bar_right.setTextColor(0xFFFFFFFF);
        navigation_bar_right.setText("分类管理");
        Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
        // setCompoundDrawables draws nothing for a drawable without bounds, unlike the
        // WithIntrinsicBounds variant, so the size is set here first.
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
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showClassifyManage(mContext);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Only the first showing fetches; later refreshes arrive through onMessageEvent.
        if (mClassifyList.size() == 0) {
            getData();
        }
    }

    private void getData() {
        startLoading();
        mvpPresenter.doGetStoreCommodityClassify(StoreCommodityType);
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Keeps the pager on the tapped tab and hands that page its category.
            mVp.setCurrentItem(tab.getPosition());
            switchClassify(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 按分类生成Tab及商品列表页
     */
    private void initTabs() {
        // Detached during the rebuild so tab changes from setupWithViewPager do not call
        // switchClassify against half-built lists; it is reattached at the end.
        tab.removeOnTabSelectedListener(mTabSelectedListener);
        //分类有变化时移除旧的列表页
        mVp.setAdapter(null);
        // Old pages are removed with an immediate commit so they are gone from the child
        // FragmentManager before the new adapter adds its pages; the state-loss variant lets this
        // run after state has been saved.
        if (mFragments.size() > 0) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (BaseFragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        mFragments.clear();
        mDatas.clear();
        // One title and one list page per category, in the same order, which keeps the three lists
        // index-aligned.
        for (StockClassifyItem item : mClassifyList) {
            mDatas.add(new Channel(item.getCatName(), null));
            mFragments.add(CommodityListFragment.newInstance(0));
        }
        mTitlePagerAdapter = new TabPageAdapter(getChildFragmentManager(), getContext(), mFragments, mDatas);
        mVp.setAdapter(mTitlePagerAdapter);
        tab.setupWithViewPager(mVp);
        // Each tab made by setupWithViewPager gets the adapter's custom layout for the same
        // position.
        for (int i = 0; i < mDatas.size(); i++) {
            TabLayout.Tab tabAt = tab.getTabAt(i);
            tabAt.setCustomView(mTitlePagerAdapter.getCustomView(i));//自定义布局
        }
        tab.addOnTabSelectedListener(mTabSelectedListener);
        // Called directly because the listener was not attached during setup, so the first page
        // would otherwise never get its category.
        switchClassify(mVp.getCurrentItem());
    }

    /**
     * 告诉当前页的商品列表它的分类，列表页未创建时等创建后再切换
     */
    private void switchClassify(final int position) {
        // Drops a call for a detached fragment or a position outside the current pages, e.g. a
        // retry queued before a rebuild left fewer categories.
        if (!isAdded() || position < 0 || position >= mFragments.size()) {
            return;
        }
        CommodityListFragment fragment = (CommodityListFragment) mFragments.get(position);
        // A page's view does not exist until the pager has created it; posting retries on a later
        // pass of the message loop and repeats until the view exists or the guard above stops it.
        if (fragment.getView() == null) {
            mVp.post(new Runnable() {
                @Override
                public void run() {
                    switchClassify(position);
                }
            });
            return;
        }
        // The same position indexes mClassifyList because it was built alongside mFragments in
        // initTabs.
        fragment.doSwitchClassify(StoreCommodityType, mClassifyList.get(position));
    }

    @Override
    public void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result) {
        if (result != null) {
            // On a non-zero code the current categories and tabs are left as they are; only a
            // success replaces them.
            if (result.getCode() != 0) {
                if (!dealCodeError(result))
                    ToastUtils.showToast(result.getMessage());
            } else {
                mClassifyList.clear();
                if (result.getRealData().getCatList() != null) {
                    mClassifyList.addAll(result.getRealData().getCatList());
                }
                BusHelper.MenuClassSort(mClassifyList);
                initTabs();
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Shown or hidden from the category count in every case, so a failed refresh after a good
        // load keeps the tabs visible.
        noDataLayout.setVisibility(mClassifyList.size() > 0 ? View.GONE : View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetBoxBase(YDModelResult<BoxBaseRes> result) {
    }

    @Override
    public void onUpdateNotice(YDModelResult result) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(getString(R.string.intf_request_error));
        // Same empty-layout rule as the success path; endLoading still runs so the request count
        // goes back down.
        noDataLayout.setVisibility(mClassifyList.size() > 0 ? View.GONE : View.VISIBLE);
        endLoading();
    }

    @Subscribe
    public void onMessageEvent(final PostedEvent event) {
        // The subscriber runs on the poster's thread, so the reload is moved to the main thread
        // before it touches views.
        ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
            @Override
            public void run() {
                if (event.getEvent("FRESHEN_COMMODITY")) {
                    // A full reload: the counter goes up again and a successful reply rebuilds
                    // every tab and page.
                    getData();
                }
            }
        });
    }
}
