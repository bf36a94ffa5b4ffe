/*
 * Lists the store's commodity categories so they can be reordered by drag and saved, or ticked and
 * deleted in bulk. lazyLoad asks the presenter for the categories only while mDatas is empty, and
 * onGetStoreClassifyList refills that list and redraws it. Save and delete go to the presenter
 * through onViewClicked, and their results come back to onCatSortResult and onDeleteClassResult.
 * The select-all box and the items' isSelect flags are kept in step both ways: a user tap on the
 * box sets every flag, and checkAllSelect recomputes the box after each load or deletion. A
 * successful save posts FRESHEN_COMMODITY and closes the activity.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.EventBusHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.presenter.ClassifySortPresenter;
import com.wellatro.ydstore.ui.adapter.ClassifyEditorDragCallback;
import com.wellatro.ydstore.ui.adapter.ClassifyManageSortAdapter;
import com.wellatro.ydstore.utils.ColorUtil;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IClassifySortView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类排序&批量管理：拖动排序后保存，勾选后批量删除
 */
public class ClassifySortFragment extends BaseMvpFragment<ClassifySortPresenter> implements IClassifySortView {
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;

    /**
     * The one list handed to the adapter and returned by getDatas; it is only ever cleared and
     * refilled in place, never reassigned, so every holder of the reference sees the same items.
     */
    private List<StockClassifyItem> mDatas = new ArrayList<>();
    private ClassifyManageSortAdapter mAdapter;

    public ClassifySortFragment() {

    }

    public static ClassifySortFragment newInstance() {
        return new ClassifySortFragment();
    }

    @Override
    protected ClassifySortPresenter createPresenter() {
        return new ClassifySortPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_classify_sort, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against rootView rather than the view argument; the generated binding also wires
        // the save and delete buttons to onViewClicked.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // createAdapter must run before the drag setup below, because it is what assigns mAdapter.
        initCommonRecyclerView(createAdapter(), null);
        navigation_bar_title.setText("分类排序");
        navigation_bar_right.setTextColor(ColorUtil.getPrimaryColor());
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setText("保存");
        //长按拖动排序
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ClassifyEditorDragCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // The adapter gets the same touch helper whose callback wraps it, so drag moves are
        // applied through mAdapter.
        mAdapter.enableDragItem(itemTouchHelper, 0, true);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//手动点击时才触发
                    return;
                }
                // Because of the isPressed guard, only a real tap reaches here, e.g. tapping the
                // box to checked with three items sets all three isSelect flags to true.
                for (StockClassifyItem stockClassifyItem : mDatas) {
                    stockClassifyItem.isSelect = isChecked;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // An empty list means nothing has loaded yet; once categories are held, showing the page
        // again does not refetch.
        if (mDatas.size() == 0) {
            mvpPresenter.doGetStoreCommodityClassify();
        }
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new ClassifyManageSortAdapter(mvpPresenter, mRecyclerView, mDatas);
        return mAdapter;
    }

    @OnClick({R.id.navigation_bar_right, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_bar_right:
                mvpPresenter.catSort();
                break;
            case R.id.tv_delete:
                mvpPresenter.deleteSelectClass();
                break;
        }
    }

    /**
     * Shows the loading overlay; unlike CommodityFragment there is no request counter, so the
     * first endLoading hides it.
     */
    @Override
    public void startLoading() {
        synchronized (this) {
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endLoading() {
        synchronized (this) {
            loading_view_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        endLoading();
        ToastUtils.showToast(throwable.getLocalizedMessage());
    }

    @Override
    public void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result) {
        // Cleared before inspecting the result, so an error or null response leaves an empty list
        // and the no-data layout is shown.
        mDatas.clear();
        if (result != null) {
            if (result.getCode() == 0) {
                if (result.getRealData().getCatList() != null) {
                    mDatas.addAll(result.getRealData().getCatList());
                }
                BusHelper.MenuClassSort(mDatas);
            } else {
                if (!dealCodeError(result))
                    ToastUtils.showToast(result.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        //分类一次全部返回，没有下一页
        notifyDataSetChanged(true, 0, mDatas.size());
        noDataLayoutShow();
        // After a reload every item's flag comes from the server data, so the select-all box is
        // recomputed rather than kept.
        checkAllSelect();
    }

    @Override
    public void onCatSortResult(YDModelResult result) {
        // A null result counts as a failure and falls to the generic request-error message.
        if (result != null && result.isOk()) {
            ToastUtils.showToast("保存成功");
            EventBusHelper.post("FRESHEN_COMMODITY");
            // Posted before finishing so CommodityFragment, which listens for FRESHEN_COMMODITY,
            // reloads its category tabs.
            getActivity().finish();
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }

    @Override
    public void onDeleteClassResult(YDModelResult result) {
        if (result != null && result.isOk()) {
            ToastUtils.showToast("删除成功");
            // Nothing is removed from mDatas here; the list, the empty layout and the select-all
            // box are all redrawn from whatever mDatas holds now.
            mAdapter.notifyDataSetChanged();
            noDataLayoutShow();
            checkAllSelect();
            EventBusHelper.post("FRESHEN_COMMODITY");
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }

    @Override
    public void checkAllSelect() {
        // Starts true only for a non-empty list, so an empty list leaves the box unchecked; one
        // unticked item clears it, e.g. flags true, false, true give false.
        boolean select = mDatas.size() > 0;
        for (StockClassifyItem stockClassifyItem : mDatas) {
            if (!stockClassifyItem.isSelect) {
                select = false;
                break;
            }
        }
        // This setChecked fires the change listener, but isPressed is false then, so it does not
        // overwrite the items' flags.
        mCbSelectAll.setChecked(select);
    }

    @Override
    public FragmentActivity getContxt() {
        return getActivity();
    }

    @Override
    public List<StockClassifyItem> getDatas() {
        return mDatas;
    }

    private void noDataLayoutShow() {
        if (mDatas.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
