/*
 * Shows a store's stock categories in a list and lets the user create a category or open the
 * sorting screen. Loading goes through the presenter: getData shows the loading view and requests
 * the list, and the presenter answers through onGetStoreClassifyList. That method refills mDatas,
 * which is the same list object the adapter was given. Create and edit results post a
 * FRESHEN_COMMODITY event, and onMessageEvent reloads on the main thread when it sees that event.
 * The first fetch runs in lazyLoad, and only while mDatas is empty.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.EventBusHelper;
import com.wellatro.ydstore.helper.ExecutorsHelper;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.PostedEvent;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.presenter.ClassifyManagePresenter;
import com.wellatro.ydstore.ui.adapter.ClassifyManageAdapter;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IClassifyManageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClassifyManageFragment extends BaseMvpFragment<ClassifyManagePresenter> implements IClassifyManageView {
    @BindView(R.id.tv_sort_management)
    TextView mTvSortManagement;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    /**
     * The adapter holds this same list object, so it is changed in place with clear, addAll and
     * set and never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<StockClassifyItem> mDatas = new ArrayList<>();
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;

    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;

    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    private ClassifyManageAdapter mAdapter;
    private boolean isNewCreate = false;

    public ClassifyManageFragment() {

    }

    @Override
    protected ClassifyManagePresenter createPresenter() {
        return new ClassifyManagePresenter(this);
    }

    public static ClassifyManageFragment newInstance() {
        return new ClassifyManageFragment();
    }

    /**
     * getData calls this before each request, and both onGetStoreClassifyList and onError hide the
     * view again, so a request that ends either way clears the loading state.
     */
    @Override
    public void startLoading() {
        synchronized (this) {
            synchronized (this) {
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void endLoading() {
        synchronized (this) {
            synchronized (this) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_classify_manage, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds from rootView rather than the view parameter, so rootView must already hold the
        // inflated layout when this runs.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        useEventBus();
        // createAdapter also stores the adapter in mAdapter, which the result callbacks use to
        // refresh the list, so it must run before any data arrives.
        initCommonRecyclerView(createAdapter(), null);
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        navigation_bar_title.setText("分类管理");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips the fetch when data is already present, so returning to a loaded page does not
        // reload it; later refreshes come through onMessageEvent.
        if (mDatas.size()==0){
            getData(5);
        }
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new ClassifyManageAdapter(getActivity(), mvpPresenter, mDatas);
        return mAdapter;
    }

    @OnClick({R.id.tv_sort_management, R.id.tv_create_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create_class:
                // The dialog is set to one line of at most 8 characters with empty input refused;
                // the entered text goes straight to createClass, and its outcome arrives in
                // onCreateClassResult.
                YDAlertFragment.with().setTextareaHint("分类名称")
                        .setContent("注：①自定义分类最多可创建3个；②自定义分类的商品通过“商品排序&批量管理”进行添加和移除")
                        .setTitleGravity(Gravity.CENTER)
                        .setType(YDAlertFragment.TEXTAREA)
                        .setInputMaxLength(8)
                        .setInputMaxLine(1)
                        .setInputAllowEmpty(false)
                        .setShowRemainingTxtCount(true)
                        .setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setOnButtonInputClickListener(new YDAlertFragment.OnButtonInputClickListener() {
                    @Override
                    public void onClick(String data) {
                        mvpPresenter.createClass(data);
                    }
                }).build().show(getActivity().getSupportFragmentManager(), "tag");
                break;
            case R.id.tv_sort_management:
                UIHelper.showClassifySort(mContext);
                break;
        }
    }

    /**
     * storeClassType is passed to the presenter unchanged; every call in this class passes 5.
     */
    private void getData(int storeClassType) {
        startLoading();
        mvpPresenter.doGetStoreCommodityClassify(storeClassType);
    }

    @Override
    public void onError(Throwable e) {
        endLoading();
        ToastUtils.showToast(e.getLocalizedMessage());
    }

    @Override
    public void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result) {
        // The list is cleared before the result is checked, so a null or failed response leaves it
        // empty and the no-data layout shown. Example: 4 items are loaded and the next response
        // has a nonzero code, so a toast appears, mDatas ends with 0 items and noDataLayout
        // becomes visible.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        if (result != null) {
            if (result.getCode() == 0) {
                mDatas.addAll(result.getRealData().getCatList());
                BusHelper.MenuClassSort(mDatas);
                mAdapter.notifyDataSetChanged();
            } else {
                // dealCodeError gets the first chance to handle the code, and the server message
                // is toasted only when it returns false.
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        if (mDatas.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes also changes what the
     * adapter shows.
     */
    public List<StockClassifyItem> getDatas() {
        return mDatas;
    }

    @Override
    public void onEditClassResult(int position, StockClassifyItem rowsEntity, YDModelResult result) {
        if (result != null) {
            if (result.isOk()) {
                // position must be a valid index into mDatas or set throws; the edited row shows
                // at once, and the posted event then triggers a full reload. A null result is
                // ignored without feedback.
                mDatas.set(position, rowsEntity);
                mAdapter.notifyDataSetChanged();
                EventBusHelper.post("FRESHEN_COMMODITY");
            } else {
                ToastUtils.showToast(result.getMessage());
            }
        }
    }

    @Override
    public void onCreateClassResult(YDModelResult result) {
        // On success nothing is added locally; the new category appears only through the reload
        // that the posted event triggers. A null result is ignored without feedback.
        if (result != null) {
            if (result.isOk()) {
                EventBusHelper.post("FRESHEN_COMMODITY");
            } else {
                ToastUtils.showToast(result.getMessage());
            }
        }
    }

    @Subscribe
    public void onMessageEvent(final PostedEvent event) {
        // A subscriber with no thread mode runs on the posting thread, so the reload is moved to
        // the main thread, where it touches views. Events other than FRESHEN_COMMODITY are
        // ignored.
        ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
            @Override
            public void run() {
                if (event.getEvent("FRESHEN_COMMODITY")) {
                    getData(5);
                }
            }
        });
    }
}
