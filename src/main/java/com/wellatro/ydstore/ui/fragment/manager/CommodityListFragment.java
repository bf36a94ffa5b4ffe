/*
 * Shows the products of one box as a paged list and lets the user list, delist or reprice a
 * product and add or remove it from that box. Requests go through CommodityListPresenter, and
 * results return to the on... callbacks here. Those callbacks update the shared mData list and
 * refresh mAdapter. Switching category or searching resets mData and stores a new page-1 request
 * in mStoreCommodityReq, which loadMoreDate reuses for later pages. List, delist and reprice
 * actions first open a confirmation dialog, which calls back into dialogCallback before any
 * request is sent.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.BoxCommodityOperationReq;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.CommodityOperationReq;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StoreCommodityReq;
import com.wellatro.ydstore.presenter.CommodityListPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.CommodityListAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ICommodityListView;
import com.wellatro.ydstore.view.IFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts both as the list's view callback and as the dialog result receiver, so confirmation dialogs
 * can return their choice here.
 */
public class CommodityListFragment extends BaseMvpFragment<CommodityListPresenter> implements ICommodityListView, IFragmentDialog {
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.no_data_layout)
    View noDataLayout;

    /**
     * Counts requests still in flight. Example: two requests start (2), one finishes (1, spinner
     * stays), the other finishes (0, spinner hides). Every startLoading must be matched by exactly
     * one endLoading on each result path.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    private StockClassifyItem stockClassifyItem;

    /**
     * Backs the adapter directly, so every change here must be followed by an adapter notify.
     */
    private List<CommodityItem> mData = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    private StoreCommodityReq mStoreCommodityReq;
    /**
     * Holds the last confirmed list, delist or reprice request; onAlertCommodity reads its goods
     * id and code to find which row to update.
     */
    private CommodityOperationReq commodityOperationReq = null;

    /**
     * The key and the dialog types below are put into the dialog's arguments and read back in
     * dialogCallback, so both sides must use the same values.
     */
    public final static String DialogType = "dialog_type";
    public final static int SaleOut = 1;
    public final static int PutAway = 2;
    public final static int ChangePrice = 3;
    public final static int Detail = 4;
    public final static String CommodityItemValue = "CommodityItem";

    private long mBoxId;

    public CommodityListFragment() {
    }

    /**
     * The box id travels under "mboxid" and is read back in processLogic; without it mBoxId stays
     * 0.
     */
    public static CommodityListFragment newInstance(long mBoxId) {
        CommodityListFragment mCommodityListFragment = new CommodityListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("mboxid", mBoxId);
        mCommodityListFragment.setArguments(bundle);
        return mCommodityListFragment;
    }

    /**
     * Shows the loading view and counts one more pending request.
     */
    private void startLoading() {
        synchronized (CommodityListFragment.this){
            synchronized (CommodityListFragment.this){
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the loading view only when the last pending request finishes.
     */
    private void endLoading() {
        synchronized (CommodityListFragment.this){
            synchronized (CommodityListFragment.this){
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    protected CommodityListPresenter createPresenter() {
        return new CommodityListPresenter(this);
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_stock_goods_list, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }
    @Override
    protected void processLogic() {
        if (getArguments()!=null&&getArguments().containsKey("mboxid")){
            mBoxId = getArguments().getLong("mboxid");
        }
        // The adapter is built over mData with this fragment as its item action handler, so row
        // buttons end up in onSaleOut, onPutAway, onChangePrice, onDetail and onChangeBoxNum.
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void setListener() {

    }
    private BaseQuickAdapter createAdapter() {
        mAdapter = new CommodityListAdapter(mData,this);
        return mAdapter;
    }
    /**
     * 分类切换请求
     * @param type 切换的分类
     * @param stockClassifyItem 分类信息
     */
    @Override
    public void doSwitchClassify(int type, StockClassifyItem stockClassifyItem) {
        // Compares by reference, so passing the same object again does nothing and sends no
        // request.
        if (stockClassifyItem != this.stockClassifyItem) {//如果切换的分类不是当前分类，那么需要清空data，并刷新列表，适应切换
            mData.clear();
            mAdapter.notifyDataSetChanged();
            // The base refresh runs before the new request is built, so paging starts over for the
            // new category.
            refreshData();
            this.stockClassifyItem = stockClassifyItem;
            // Builds a fresh request starting at 1 for the chosen category and box; loadMoreDate
            // later changes only its page number.
            mStoreCommodityReq = StoreCommodityReq.newInstance(1, type, this.stockClassifyItem.getCatId(),mBoxId);
            startLoading();
            mvpPresenter.doGetCommodityList(mStoreCommodityReq);
        }
    }
    /**
     * 搜索
     * @param type
     * @param catId
     * @param keyword
     */
    @Override
    public void doSearchCommodity(int type, long catId,String keyword) {
        // Clearing the category means results get no category header row.
        stockClassifyItem = null;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        refreshData();
        mStoreCommodityReq = StoreCommodityReq.newInstance(1, type, catId, keyword,mBoxId);
        startLoading();
        mvpPresenter.doGetCommodityList(mStoreCommodityReq);
    }
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // Shows the empty view if nothing has loaded, then ends the spinner that the failed
        // request started.
        noDataLayoutShow();
        ToastUtils.showToast(throwable.getMessage());
        endLoading();
    }

    @Override
    public void onGetCommodityList(YDModelResult<PageResponse<CommodityItem>> result) {

        if (result != null) {
            if (result.getCode() == 0) {
                // An empty or null page leaves mData unchanged, but the empty view and spinner are
                // still updated below.
                if (result.getRealData().getList() != null && result.getRealData().getList().size()>0) {
                    mData.addAll(result.getRealData().getList());
                    BusHelper.classShopSort(mData);
                    // Adds a header row built from the current category when the first row is not
                    // already one, so later pages do not add a second header. Example: the first
                    // page of category "Drinks" gets a "Drinks" row at index 0 marked "First_Tag".
                    if (!"First_Tag".equals(mData.get(0).getSpecNames()) && stockClassifyItem != null) {
                        CommodityItem mCommodityItem = new CommodityItem();
                        mCommodityItem.setGoodsName(stockClassifyItem.getCatName());
                        mCommodityItem.setGoodsId(stockClassifyItem.getCatId());
                        mCommodityItem.setGoodsImg(stockClassifyItem.getCatImg());
                        mCommodityItem.setSpecNames("First_Tag");
                        mData.add(0,mCommodityItem);
                    }
                    //在这里设置当前商品的类型
                    for (CommodityItem mCommodityItem : mData){
                        // Every row, the header included, gets the type of the request that
                        // produced it, which the adapter can use per row.
                        mCommodityItem.setGoodsType(mStoreCommodityReq.getType());
                    }
                    // Sends the last-page flag (1 becomes true) and the whole range 0 to
                    // mData.size() to the base class.
                    notifyDataSetChanged(result.getRealData().getIsLastPage()== 1?true:false, 0, mData.size());
                }
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs on every path, so the empty view matches mData even after an error code.
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onAlertCommodity(YDModelResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                if (commodityOperationReq != null){
                    CommodityItem mCommodityItem = null;
                    for (CommodityItem item : mData){
                        // Goods ids are compared as values; the first matching row is the one
                        // updated.
                        if (item.getGoodsId() == commodityOperationReq.getGoodsId()){
                            mCommodityItem = item;
                            break;
                        }
                    }
                    // If the row is no longer in the list (for example after a category switch),
                    // no row can be updated, so the method ends the spinner and returns early.
                    if (mCommodityItem == null) {
                        ToastUtils.showToast("操作失败");
                        endLoading();
                        return;
                    }
                    // Codes match those built in dialogCallback: 1 lists the product, 2 delists
                    // it, 3 reprices it.
                    switch (commodityOperationReq.getCode()){
                        case 1:
                            ToastUtils.showToast("上架成功");
                            mCommodityItem.setIsMarketable(1);
                            break;
                        case 2:
                            ToastUtils.showToast("下架成功");
                            mCommodityItem.setIsMarketable(0);
                            break;
                        case 3:
                            ToastUtils.showToast("改价成功");
                            // The value was built from a long in dialogCallback, so it parses back
                            // to the same price.
                            mCommodityItem.setPrice(Long.parseLong(commodityOperationReq.getValue()));
                            break;
                        default:
                            break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    /**
     * The last add-to-box or remove-from-box request; onBoxCommodityOperation reads its goods id
     * and code.
     */
    BoxCommodityOperationReq mBoxCommodityOperationReq = null;
    @Override
    public void onBoxCommodityOperation(YDModelResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                if (mBoxCommodityOperationReq != null){
                    CommodityItem mCommodityItem = null;
                    for (CommodityItem item : mData){
                        if (item.getGoodsId() == mBoxCommodityOperationReq.getGoodsId()){
                            mCommodityItem = item;
                            break;
                        }
                    }
                    if (mCommodityItem == null) {
                        ToastUtils.showToast(result.getMessage());
                    }else {
                        // Code 1 adds one unit to the box (+1); any other code removes one (-1).
                        int action = mBoxCommodityOperationReq.getCode() == 1? 1:-1;
                        // Adding is refused locally when the store has no stock left to move into
                        // the box.
                        if ((action>0) && (mCommodityItem.getStoreSalesStock() == 0)){
                            ToastUtils.showToast(getResources().getString(R.string.box_add_commoridy_max_error));
                        }else {
                            ToastUtils.showToast(result.getMessage());
                            // Store stock changes by the opposite of action. Example: store 5, box
                            // 2, add gives store 4, box 3; remove gives store 6, box 1. A remove
                            // with box 0 leaves store unchanged.
                            if ((mCommodityItem.getTheBoxSalesStock()>0) || (action >=0)) {
                                mCommodityItem.setStoreSalesStock(mCommodityItem.getStoreSalesStock() -action);
                            }
                            // The box count never goes below 0: removing from 0 gives max(-1, 0) =
                            // 0.
                            mCommodityItem.setTheBoxSalesStock(Math.max(mCommodityItem.getTheBoxSalesStock()+action,0));
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onSaleOut(CommodityItem mCommodityItem) {
        YDDialogFragment mDialogFragment = new YDDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确认下架？");
        bundle.putInt(DialogType, SaleOut);
        bundle.putSerializable(CommodityItemValue, mCommodityItem);
        // Style 6 is used for the yes/no confirmations; the reprice dialog uses style 4.
        bundle.putInt("dialogstyle", 6);
        bundle.putSerializable("callback", this);
        mDialogFragment.setArguments(bundle);
        mDialogFragment.setCancelable(false);
        mDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onPutAway(CommodityItem mCommodityItem) {
        YDDialogFragment mDialogFragment = new YDDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确认上架？");
        bundle.putInt(DialogType, PutAway);
        bundle.putSerializable(CommodityItemValue, mCommodityItem);
        bundle.putInt("dialogstyle", 6);
        bundle.putSerializable("callback", this);
        mDialogFragment.setArguments(bundle);
        mDialogFragment.setCancelable(false);
        mDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onChangePrice(CommodityItem mCommodityItem) {
        YDDialogFragment mDialogFragment = new YDDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "零售价");
        // The current price goes in under "delivery_fee", and dialogCallback reads the confirmed
        // price back from the same key.
        bundle.putLong("delivery_fee", mCommodityItem.getPrice());
        bundle.putInt(DialogType, ChangePrice);
        bundle.putSerializable(CommodityItemValue, mCommodityItem);
        bundle.putInt("dialogstyle", 4);
        bundle.putSerializable("callback", this);
        mDialogFragment.setArguments(bundle);
        mDialogFragment.setCancelable(false);
        mDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onDetail(CommodityItem mCommodityItem) {
        Intent intent = new Intent(getActivity(),ManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("goodsid",mCommodityItem.getGoodsId());
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragment", ManagerActivity.CommodityDetailFragment);
        // Opens the detail screen in ManagerActivity, which reads the goods id from the nested
        // "bundle" extra.
        getActivity().startActivity(intent);
    }

    @Override
    public void onChangeBoxNum(CommodityItem mDataItem, int action) {
        // Stored in a field before sending so the result callback knows which row and direction to
        // apply.
        mBoxCommodityOperationReq = BoxCommodityOperationReq.newInstance(mBoxId,mDataItem.getGoodsId(),action);
        startLoading();
        mvpPresenter.doAddOrRemoveCommodity(mBoxCommodityOperationReq);
    }

    private void noDataLayoutShow() {
        // INVISIBLE keeps the layout's space, while the loading view uses GONE.
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void loadMoreDate(int nextPage) {
        super.loadMoreDate(nextPage);
        if (nextPage == Integer.MIN_VALUE) {//当最后一页的时候
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            // Reuses the request from the last switch or search, so one of them must have run
            // first.
            mStoreCommodityReq.setPageNum(nextPage);
            startLoading();
            mvpPresenter.doGetCommodityList(mStoreCommodityReq);
        }
    }

    @Override
    public void dialogCallback(Bundle data) {
        // Only dialogs opened with a product argument (the three above) are handled here.
        if (data.containsKey(CommodityItemValue)) {
            //确认状态返回
            if (data.getInt("resultflag") == 1) {
                CommodityItem mCommodityItem = (CommodityItem) data.getSerializable(CommodityItemValue);
                // Codes sent to the presenter: SaleOut sends 2, PutAway sends 1, ChangePrice sends
                // 3 with the confirmed price as a decimal string.
                switch (data.getInt(DialogType)) {
                    case SaleOut:
                        commodityOperationReq = CommodityOperationReq.newInstance(mCommodityItem.getGoodsId(), 2, "");
                        break;
                    case PutAway:
                        commodityOperationReq = CommodityOperationReq.newInstance(mCommodityItem.getGoodsId(), 1, "");
                        break;
                    case ChangePrice:
                        commodityOperationReq = CommodityOperationReq.newInstance(mCommodityItem.getGoodsId(), 3, "" + data.getLong("delivery_fee"));
                        break;
                }
                // Ensures a request exists before loading starts, so every startLoading has a
                // matching result callback.
                if (commodityOperationReq != null){
                    startLoading();
                    mvpPresenter.doAlertCommodity(commodityOperationReq);
                }
            }
        }
    }
}
