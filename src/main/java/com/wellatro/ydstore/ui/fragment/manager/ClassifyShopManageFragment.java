/*
 * Lets the user manage the commodities of one category: pick the category from a drop-down, page
 * through its commodities, drag to reorder and save, select all, run batch shelf actions, move
 * between custom and original categories, or delete. processLogic sets up the views and asks the
 * presenter for the category list. onGetStoreClassifyList resolves the title and current item for
 * curCatId and then calls reloadData, whose reply arrives in onGetCommodityList. mData is shared
 * by the adapter and the presenter (through getDatas). Each successful batch action reloads the
 * list and posts "FRESHEN_COMMODITY" on the event bus.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.MenuShopMarkeBatchHandleReq;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityReq;
import com.wellatro.ydstore.presenter.ClassifyShopManagePresenter;
import com.wellatro.ydstore.ui.adapter.ClassifyEditorDragCallback;
import com.wellatro.ydstore.ui.adapter.ClassifyShopEditorAdapter;
import com.wellatro.ydstore.ui.view.BottomMenuDialog;
import com.wellatro.ydstore.ui.view.ClassShopPopView;
import com.wellatro.ydstore.utils.ColorUtil;
import com.wellatro.ydstore.utils.SizeUtil;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IClassifyShopManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品管理
 */

public class ClassifyShopManageFragment extends BaseMvpFragment<ClassifyShopManagePresenter> implements IClassifyShopManageView {
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_cooperation_agreement)
    CheckBox mCbCooperationAgreement;
    @BindView(R.id.tv_grounding)
    TextView mTvGrounding;
    @BindView(R.id.tv_undercarriage)
    TextView mTvUndercarriage;
    /**
     * Category list from the last classify request, sorted by BusHelper.MenuClassSort; used to
     * find the title for curCatId and to offer the type == 1 entries in showClassListDialog.
     */
    private List<StockClassifyItem> mClassDatas = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and then notified, never reassigned.
     */
    private List<CommodityItem> mData = new ArrayList<>();// 分类下的商品列表
    private ClassifyShopEditorAdapter mAdapter;
    private ClassShopPopView mClassShopPopView;
    /**
     * Created by reloadData and then changed in place by loadMoreDate, so reloadData has to run
     * before any load-more request.
     */
    private StoreCommodityReq mStoreCommodityReq;
    /**
     * Starts from the "catId" argument (0 if absent) and is replaced whenever the pop view reports
     * a selection.
     */
    private long curCatId;//选中的具体分类
    /**
     * Stays null until the category list contains curCatId or the user picks a category; the
     * "more" menu does nothing while it is null.
     */
    private StockClassifyItem curClassifyItem;//选中的具体分类

    /**
     * The id is stored under "catId", the same key processLogic reads back with a default of 0.
     */
    public static ClassifyShopManageFragment newInstance(long catId) {
        ClassifyShopManageFragment fragment = new ClassifyShopManageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("catId", catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ClassifyShopManagePresenter createPresenter() {
        return new ClassifyShopManagePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_classify_shop_manage, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        curCatId = getArguments().getLong("catId", 0);
        // createAdapter assigns mAdapter here, so this call must come before the drag helper setup
        // further down, which uses mAdapter.
        initCommonRecyclerView(createAdapter(), null);
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The down triangle marks the title as a drop-down trigger; the text stays empty until the
        // category list resolves a name.
        navigation_bar_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_down_triangle), null);
        navigation_bar_title.setText("");
        navigation_bar_title.setCompoundDrawablePadding(SizeUtil.dp2px(5));
        navigation_bar_right.setTextColor(ColorUtil.getPrimaryColor());
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setText("保存");
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in onShopSortResult, which closes the activity on success.
                mvpPresenter.shopSort();
            }
        });
        mClassShopPopView = new ClassShopPopView(getActivity(), curCatId);
        mClassShopPopView.setOnSelectListener(new ClassShopPopView.OnSelectListener() {
            @Override
            public void onSelect(StockClassifyItem item) {
                // Picking a category updates the title, both current-category fields and then
                // reloads page one, so the previous list is replaced.
                navigation_bar_title.setText(item.getCatName());
                curClassifyItem = item;
                curCatId = item.getCatId();
                reloadData();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ClassifyEditorDragCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Drags start only from the iv_shop_drag handle; the false argument turns off starting a
        // drag by long-pressing the row.
        mAdapter.enableDragItem(itemTouchHelper, R.id.iv_shop_drag, false);
        mCbCooperationAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checkAllSelect calls setChecked from code, which also fires this listener;
                // returning early on unpressed changes stops that sync from overwriting every
                // item's selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                for (CommodityItem commodityItem : mData) {
                    commodityItem.isSelect = isChecked;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Starts the load chain: the category reply triggers the first commodity request.
        mvpPresenter.doGetStoreCommodityClassify();
    }

    private BaseQuickAdapter createAdapter() {
        // The adapter gets the presenter and the shared mData, so selection flags set here are the
        // ones the presenter later reads through getDatas.
        mAdapter = new ClassifyShopEditorAdapter(mvpPresenter, mRecyclerView, mData);
        return mAdapter;
    }

    @Override
    public void onError(Throwable throwable) {
        endLoading();
        ToastUtils.showToast(throwable.getLocalizedMessage());
    }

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

    public void reloadData() {
        // A fresh request replaces the old one, so later load-more pages continue from the new
        // category; true makes onGetCommodityList clear mData first.
        mStoreCommodityReq = StoreCommodityReq.newInstance(1, 5, curCatId, 0);
        mvpPresenter.doGetCommodityList(true, mStoreCommodityReq);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @OnClick({R.id.navigation_bar_title, R.id.tv_grounding, R.id.tv_undercarriage, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_bar_title:
                mClassShopPopView.showAsDropDown(view);
                break;
            case R.id.tv_grounding:
                // Both shelf buttons go through one presenter call; the 1 or 0 comes back in
                // onMarketableBatchResult to choose the toast.
                mvpPresenter.marketableBatch(1);
                break;
            case R.id.tv_undercarriage:
                mvpPresenter.marketableBatch(0);
                break;
            case R.id.tv_more:
                //分类未加载或不在列表中
                if (curClassifyItem == null) {
                    break;
                }
                // The first entry depends on whether the current category is custom (type == 1):
                // custom categories offer moving back, others offer adding to a custom category.
                new BottomMenuDialog.BottomMenuBuilder()
                        .addItem(curClassifyItem.getType() == 1 ? "从自定义分类移回原分类" : "添加至自定义分类", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The type is checked again at click time, matching the label
                                // chosen when the menu was built.
                                if (curClassifyItem.getType() == 1) {
                                    mvpPresenter.recoverCat(curCatId);
                                } else {
                                    showClassListDialog();
                                }

                            }
                        }).addItem("从店铺中删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mvpPresenter.removeBatch();
                    }
                }).addItem("取消", null)
                        .build()
                        .show(getFragmentManager());
                break;
        }
    }

    public void showClassListDialog() {
        final List<String> items = new ArrayList<>();
        final List<StockClassifyItem> itemsModel = new ArrayList<>();
        // Only custom (type == 1) categories are offered. The names list and the model list are
        // filled in step, so the dialog's index maps straight to a category.
        if (mClassDatas != null) {
            for (int i = 0; i < mClassDatas.size(); i++) {
                StockClassifyItem stockClassifyItem = mClassDatas.get(i);
                if (stockClassifyItem.getType() == 1) {
                    items.add(stockClassifyItem.getCatName());
                    itemsModel.add(stockClassifyItem);
                }
            }
        }
        // With no custom category the dialog is skipped and a toast is shown instead.
        if (items.size() == 0) {
            ToastUtils.showToast("暂无自定义分类");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContxt());
        builder.setTitle("产品分类");
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // For example, tapping the second name gives which = 1, so itemsModel.get(1)
                // supplies the target catId.
                mvpPresenter.moveCustomCat(itemsModel.get(which).getCatId());
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void loadMoreDate(int nextPage) {
        super.loadMoreDate(nextPage);
        // Integer.MIN_VALUE means there is no further page, so a toast is shown instead of a
        // request.
        if (nextPage == Integer.MIN_VALUE)
            ToastUtils.showToast(getString(R.string.last_page_info));
        else {
            // Advances the page of the request built by reloadData; false makes the reply append
            // to mData instead of replacing it.
            mStoreCommodityReq.setPageNum(nextPage);
            mvpPresenter.doGetCommodityList(false, mStoreCommodityReq);
        }
    }

    @Override
    public FragmentActivity getContxt() {
        return getActivity();
    }

    @Override
    public List<CommodityItem> getDatas() {
        return mData;
    }

    @Override
    public void checkAllSelect() {
        // The box is checked only if every item is selected; for example, three items with one
        // unselected gives false, and an empty list leaves it true.
        boolean select = true;
        for (CommodityItem commodityItem : mData) {
            if (commodityItem.isSelect == false) {
                select = false;
            }
        }
        // This call is made from code, so the checkbox listener returns early and leaves the items
        // unchanged.
        mCbCooperationAgreement.setChecked(select);
    }

    @Override
    public void onGetStoreClassifyList(YDModelResult<StockClassifyRes> result) {
        // The list is cleared before the reply is checked, so a failed request leaves it empty and
        // shows the no-data layout.
        mClassDatas.clear();
        if (result != null) {
            if (result.getCode() == 0) {
                mClassDatas.addAll(result.getRealData().getCatList());
                // Only the local copy is sorted; the pop view gets the list straight from the
                // response.
                BusHelper.MenuClassSort(mClassDatas);
                mClassShopPopView.setData(result.getRealData().getCatList());
                // The first category with a matching id sets the title and current item; if none
                // matches, both stay as they were.
                for (StockClassifyItem stockClassifyItem : mClassDatas) {
                    if (stockClassifyItem.getCatId() == curCatId) {
                        navigation_bar_title.setText(stockClassifyItem.getCatName());
                        curClassifyItem = stockClassifyItem;
                        break;
                    }
                }
                // Commodities are requested only after the category list loads successfully, so a
                // failure here stops the chain.
                reloadData();
            } else {
                // dealCodeError returning false means the code was not handled there, so the
                // server message is shown.
                if (!dealCodeError(result))
                    ToastUtils.showToast(result.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        if (mClassDatas.size() > 0)
            noDataLayout.setVisibility(View.GONE);
        else
            noDataLayout.setVisibility(View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetCommodityList(boolean refresh, YDModelResult<PageResponse<CommodityItem>> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // A refresh drops the old rows; a load-more reply appends and the whole list is
                // sorted again.
                if (refresh) {
                    mData.clear();
                }
                if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
                    mData.addAll(result.getRealData().getList());
                    BusHelper.classShopSort(mData);
                }
                // getIsLastPage() == 1 marks the end of paging; the range covers every row from 0
                // to the new size.
                notifyDataSetChanged(result.getRealData().getIsLastPage() == 1, 0, mData.size());
            } else {
                if (!dealCodeError(result))
                    ToastUtils.showToast(result.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        if (mData.size() > 0)
            noDataLayout.setVisibility(View.GONE);
        else
            noDataLayout.setVisibility(View.VISIBLE);
        // Keeps the select-all box in step with the rows that were just loaded.
        checkAllSelect();
        endLoading();
    }

    @Override
    public void onShopSortResult(YDModelResult result) {
        // A successful save tells other screens to refresh and closes this one; a null reply shows
        // the generic request error.
        if (result != null && result.isOk()) {
            ToastUtils.showToast("保存成功");
            EventBusHelper.post("FRESHEN_COMMODITY");
            getActivity().finish();
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }

    @Override
    public void onDeleteShopResult(YDModelResult result) {
        if (result != null && result.isOk()) {
            // The list reloads from page one so the deleted commodities disappear, and other
            // screens are told to refresh.
            reloadData();
            ToastUtils.showToast(result.getMessage());
            EventBusHelper.post("FRESHEN_COMMODITY");
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }

    @Override
    public void onMoveCustomCatResult(YDModelResult result) {
        if (result != null && result.isOk()) {
            // After a move the current category's contents change, so page one is fetched again.
            reloadData();
            ToastUtils.showToast(result.getMessage());
            EventBusHelper.post("FRESHEN_COMMODITY");
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }

    @Override
    public void onMarketableBatchResult(YDModelResult result, int markeTable, List<MenuShopMarkeBatchHandleReq.MenuShopActionBean> skuList) {
        if (result != null && result.isOk()) {
            reloadData();
            // markeTable echoes the value passed to marketableBatch: 1 selects the first toast,
            // any other value the second.
            ToastUtils.showToast(markeTable == 1 ? "上架成功" : "下架成功");
            EventBusHelper.post("FRESHEN_COMMODITY");
        } else {
            ToastUtils.showToast(result != null ? result.getMessage() : getString(R.string.intf_request_error));
        }
    }
}
