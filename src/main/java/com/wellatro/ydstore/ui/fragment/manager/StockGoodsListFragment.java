/*
 * Shows one category's stock goods as a paged list and keeps each row's chosen quantity in step
 * with the parent fragment's shopping cart. Selecting a category clears the list and asks the
 * presenter for page 1, and load-more asks for later pages. Each answer is merged into mData,
 * given a category header row at index 0, and pushed to the adapter. Cart quantities come from the
 * parent's shoppingCatGoods map, keyed by goods id as a string, and onRefreshData applies later
 * quantity changes. A shared counter keeps the loading overlay up until every request started has
 * been answered.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.presenter.StoreGoodsListPresent;
import com.wellatro.ydstore.ui.adapter.StockGoodsListAdapter;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IStockGoodsListView;
import com.wellatro.ydstore.view.IStockGoodsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class StockGoodsListFragment extends BaseMvpFragment<StoreGoodsListPresent> implements IStockGoodsListView, Serializable {
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    private BaseQuickAdapter mAdapter;
    /**
     * Set in processLogic from the parent fragment when it implements IStockGoodsView, not from
     * the bundle. When it stays null, loaded goods keep their own choice counts.
     */
    private transient IStockGoodsView mIStockGoodsView;
    private int mStockGoodsType = 0;
    /**
     * The category being listed. It is null until the first onSelectedClassify, and it supplies
     * both the request and the header row's name, id and image.
     */
    private StockClassifyItem stockClassifyItem;
    /**
     * Counts the requests still outstanding. getData raises it before each call, and every
     * response or error callback lowers it once.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    private List<QueryStockGoodsRes> mData = new ArrayList<>();

    /**
     * The type is read back from the arguments in createPresenter and in processLogic. The view is
     * stored in the bundle, but processLogic takes mIStockGoodsView from the parent fragment
     * instead.
     */
    public static StockGoodsListFragment newInstance(int mStockGoodsType, IStockGoodsView iStockGoodsView) {

        StockGoodsListFragment fragment = new StockGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mIStockGoodsView", iStockGoodsView);
        bundle.putInt("mStockGoodsType", mStockGoodsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With two requests pending, the count goes from 2 to 1 on the first answer and the overlay
     * stays shown. It goes from 1 to 0 on the second answer, which hides the overlay.
     */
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
    public void onSelectedClassify(StockClassifyItem stockClassifyItem) {

        // Compares references, so reselecting the same object does nothing, while an equal but
        // distinct item reloads.
        if (this.stockClassifyItem != stockClassifyItem) {
            this.stockClassifyItem = stockClassifyItem;
            // The old rows are dropped and the adapter is told before the page-1 request, so stale
            // goods don't show while it loads.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refreshData();
            getData(1);
        }

    }

    @Override
    public void onRefreshData(QueryStockGoodsRes data) {
        if (data != null) {
            // Matches by id and stops at the first hit, redrawing only that row. If nothing
            // matches, nothing changes.
            for (int i = 0; i < mData.size(); i++) {
                QueryStockGoodsRes good = mData.get(i);
                if (good.getId() == data.getId()) {
                    good.setChoiceNum(data.getChoiceNum());
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // A null argument resets every row's chosen quantity to zero and redraws the whole
            // list.
            for (QueryStockGoodsRes good : mData) {
                good.setChoiceNum(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetGoodsList(YDModelResult<PageResponse<QueryStockGoodsRes>> result) {
        if (result != null) {
            // A non-zero code is an error. The server message is toasted only when dealCodeError
            // does not handle it.
            if (result.getCode() != 0) {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            } else if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
                if (mIStockGoodsView != null) {
                    // Copies the cart's quantity onto goods already in the cart, looking each one
                    // up by id as a string; for example, id 42 is key "42".
                    for (QueryStockGoodsRes c : result.getRealData().getList()) {
                        if (mIStockGoodsView.shoppingCatGoods().containsKey(c.getId() + ""))
                            c.setChoiceNum(mIStockGoodsView.shoppingCatGoods().get(c.getId() + "").getChoiceNum());
                    }
                }
                mData.addAll(result.getRealData().getList());

                // Only the first non-empty page adds the header, with specNames set to the marker
                // "First_Tag". On later pages index 0 already carries the marker, so no second
                // header is added. An empty page adds neither goods nor a header.
                if (!"First_Tag".equals(mData.get(0).getSpecNames())) {
                    QueryStockGoodsRes fristTag = new QueryStockGoodsRes();
                    fristTag.setName(stockClassifyItem.getCatName());
                    fristTag.setId(stockClassifyItem.getCatId());
                    fristTag.setImg(stockClassifyItem.getCatImg());
                    fristTag.setSpecNames("First_Tag");
                    mData.add(0, fristTag);
                }
                // Signals the whole list from index 0 because the header insert shifts every
                // position. The flag is true when the server reports isLastPage as 1.
                notifyDataSetChanged(result.getRealData().getIsLastPage() == 1, 0, mData.size());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs for every outcome, including errors and empty pages, so the empty view and the
        // loading count stay correct.
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onGetReturnGoodsList(YDModelResult<PageResponse<CommodityItem>> commodityItemPageResponseYDModelResult) {
        if (commodityItemPageResponseYDModelResult != null) {
            if (commodityItemPageResponseYDModelResult.getCode() != 0) {
                if (!dealCodeError(commodityItemPageResponseYDModelResult)) {
                    ToastUtils.showToast(commodityItemPageResponseYDModelResult.getMessage());
                }
            } else if (commodityItemPageResponseYDModelResult.getRealData().getList() != null && commodityItemPageResponseYDModelResult.getRealData().getList().size() > 0) {
                // Follows the same flow as onGetGoodsList, but each CommodityItem is first
                // unwrapped to its QueryStockGoodsRes.
                for (int i = 0; i < commodityItemPageResponseYDModelResult.getRealData().getList().size(); i++) {
                    final QueryStockGoodsRes queryStockGoodsRes = commodityItemPageResponseYDModelResult.getRealData().getList().get(i).getQueryStockGoodsRes();

                    if (mIStockGoodsView != null && mIStockGoodsView.shoppingCatGoods().containsKey(queryStockGoodsRes.getId() + ""))
                        queryStockGoodsRes.setChoiceNum(mIStockGoodsView.shoppingCatGoods().get(queryStockGoodsRes.getId() + "").getChoiceNum());
                    mData.add(queryStockGoodsRes);
                }
                if (!"First_Tag".equals(mData.get(0).getSpecNames())) {
                    QueryStockGoodsRes fristTag = new QueryStockGoodsRes();
                    fristTag.setName(stockClassifyItem.getCatName());
                    fristTag.setId(stockClassifyItem.getCatId());
                    fristTag.setImg(stockClassifyItem.getCatImg());
                    fristTag.setSpecNames("First_Tag");
                    mData.add(0, fristTag);
                }

                notifyDataSetChanged(commodityItemPageResponseYDModelResult.getRealData().getIsLastPage() == 1, 0, mData.size());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        noDataLayoutShow();
        endLoading();
    }

    /**
     * Shows no toast. It only updates the empty view and releases this request's share of the
     * loading count.
     */
    @Override
    public void onError(Throwable e) {
        noDataLayoutShow();
        endLoading();
    }

    @Override
    protected StoreGoodsListPresent createPresenter() {
        return StoreGoodsListPresent.newInstance(getArguments().getInt("mStockGoodsType"), this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_stock_goods_list, null);
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        if (getParentFragment() instanceof IStockGoodsView) {
            mIStockGoodsView = ((IStockGoodsView) getParentFragment());
        }
        mStockGoodsType = getArguments().getInt("mStockGoodsType");
        // The adapter is built after mStockGoodsType is read, because the type is passed into its
        // constructor.
        initCommonRecyclerView(createAdapter(), null);

    }

    @Override
    protected void setListener() {

    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new StockGoodsListAdapter(this, mData, mStockGoodsType);
        return mAdapter;
    }

    @Override
    protected void loadMoreDate(int nextPage) {
        super.loadMoreDate(nextPage);
        // Integer.MIN_VALUE is treated as "no further page": it shows the last-page message and
        // sends no request.
        if (nextPage == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }
        getData(nextPage);
    }

    /**
     * The matching endLoading happens in whichever response or error callback follows. The request
     * uses the category that is current at call time.
     */
    private void getData(int nextPage) {
        startLoading();
        mvpPresenter.doGetGoodsList(stockClassifyItem, nextPage);
    }

    /**
     * mData includes the header row, so once any page has loaded, the empty view stays hidden.
     * INVISIBLE keeps its layout space.
     */
    private void noDataLayoutShow() {
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
