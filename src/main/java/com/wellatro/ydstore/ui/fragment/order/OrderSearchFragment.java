/*
 * Searches one kind of order by number and handles the results with list behaviour inherited from
 * OrderListFragment. The order kind from the arguments picks the presenter's list code, the
 * adapter and which presenter query runs. A search resets the list and requests page 1, and later
 * pages come through loadMoreDate. All three success callbacks funnel into onSearchResult, and a
 * shared counter keeps the loading view up until every request has ended.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.order.Order;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.presenter.OrderListPresenter;
import com.wellatro.ydstore.ui.adapter.OrderListAdapterFactory;
import com.wellatro.ydstore.utils.ToastUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索：按单号搜索订单/采购单/退货单，结果可直接操作（操作沿用 OrderListFragment）
 */
public class OrderSearchFragment extends OrderListFragment {
    //搜索类型 0采购单 1订单 2退货单
    private final static int PurchaseOrder = 0;
    private final static int SaleOrder = 1;
    private final static int ReturnOrder = 2;

    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_clear)
    ImageView search_clear;
    @BindView(R.id.search_btn)
    TextView search_btn;

    /**
     * Result rows shared with the adapter; cleared on every page-1 request and appended to by each
     * result page.
     */
    private List<Order> mDatas = new ArrayList<>();
    private int mOrderType;
    /**
     * Keyword of the last accepted search; paging and re-searches reuse it rather than the current
     * box text, and an empty value means no search has run.
     */
    private String mKeyword = "";

    /**
     * An orderId above 0 is written into the search box, so the first lazyLoad searches for it
     * straight away.
     */
    public static OrderSearchFragment newInstance(long orderId, int orderType) {
        OrderSearchFragment fragment = new OrderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 搜索类型对应的订单列表类型：1我的订单 3进货单 4退货单
     */
    private static int getStoreCode(int orderType) {
        // Unknown types fall to the store order list, the same as SaleOrder.
        switch (orderType) {
            case PurchaseOrder:
                return StoreFragment.StockOrderList;
            case ReturnOrder:
                return StoreFragment.ReturnOrderList;
            case SaleOrder:
            default:
                return StoreFragment.StoreOrderList;
        }
    }

    private void startLoading() {
        // The lock keeps the counter change and the visibility change together.
        synchronized (this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    private void endLoading() {
        synchronized (this) {
            // The view hides only when the count returns to 0. For example, with two requests
            // running, the first endLoading leaves 1 and the view stays; the second reaches 0 and
            // hides it.
            if (networkCount.decrementAndGet() == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected OrderListPresenter createPresenter() {
        // Reads the order type straight from the arguments, since mOrderType is set in
        // processLogic.
        return OrderListPresenter.newInstance(this, getStoreCode(getArguments().getInt("orderType")));
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_search, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        mOrderType = getArguments().getInt("orderType");
        long orderId = getArguments().getLong("orderId");

        switch (mOrderType) {
            case PurchaseOrder:
                search.setHint("请输入采购单号");
                break;
            case ReturnOrder:
                search.setHint("请输入退货单号");
                break;
            default:
                search.setHint("请输入订单号");
                break;
        }
        // An id of 0 or below leaves the box empty; otherwise the cursor moves to the end of the
        // inserted number.
        if (orderId > 0) {
            search.setText(String.valueOf(orderId));
            search.setSelection(search.length());
        }
        // INVISIBLE keeps the icon's space in the layout.
        search_clear.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        mAdapter = OrderListAdapterFactory.createAdapter(getStoreCode(mOrderType), mDatas, this);
        initCommonRecyclerView(mAdapter, null);
        // The empty-state view stays hidden until a search has answered.
        noDataLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search or send IME actions and a hardware Enter key-down all start a search;
                // event can be null for IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing triggers afterTextChanged, which hides the icon again; results already
                // shown stay.
                search.setText("");
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Starts the presenter's periodic refresh, which onInVisible pauses and onReVisible
        // resumes.
        mvpPresenter.doRefreshViewPerSecond();
        // Searches automatically only when the box is filled and nothing is loaded, e.g. opened
        // with orderId 1001 and an empty list.
        if (search.length() > 0 && mDatas.size() == 0) {
            doSearch();
        }
    }

    @Override
    protected void onReVisible() {
        mvpPresenter.doRefreshViewPerSecond();
    }

    @Override
    protected void onInVisible() {
        mvpPresenter.doPauseRefreshViewPerSecond();
    }

    private void doSearch() {
        String keyword = search.getText().toString().trim();
        // An empty keyword shows the box's hint as the toast, e.g. the purchase number prompt when
        // searching purchase orders.
        if (keyword.length() == 0) {
            ToastUtils.showToast(search.getHint().toString());
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        mKeyword = keyword;
        getData(1);
    }

    private void getData(int pageNo) {
        // Page 1 starts a new result set: the list is emptied and the adapter notified before the
        // inherited refreshData runs.
        if (pageNo == 1) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            refreshData();
        }
        startLoading();
        // SaleOrder and any unknown type use doQueryOrders, matching getStoreCode.
        switch (mOrderType) {
            case PurchaseOrder:
                mvpPresenter.doPurchaseList(pageNo, mKeyword);
                break;
            case ReturnOrder:
                mvpPresenter.doReturnGoods(pageNo, mKeyword);
                break;
            default:
                mvpPresenter.doQueryOrders(pageNo, mKeyword);
                break;
        }
    }

    @Override
    protected void loadMoreDate(int nextPageNo) {
        // Integer.MIN_VALUE marks that there is no further page, so a toast replaces the request.
        if (nextPageNo == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }
        // Paging is ignored until a search has set mKeyword.
        if (mKeyword.length() > 0) {
            getData(nextPageNo);
        }
    }

    /**
     * 搜索结果
     */
    private void onSearchResult(YDModelResult rt, PageResponse<? extends Order> page) {
        // A null result counts as a failed request. A non-zero code goes first to dealCodeError
        // and is shown as a toast only if that call does not handle it.
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else if (page != null && page.getList() != null && page.getList().size() > 0) {
                mDatas.addAll(page.getList());
                // Passes whether isLastPage is 1, along with 0 and the new row count; an empty or
                // missing page adds nothing.
                notifyDataSetChanged(page.getIsLastPage() == 1, 0, mDatas.size());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs on every outcome, so the empty state reflects the rows held, and each call releases
        // one loading count.
        noDataLayout.setVisibility(mDatas.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        endLoading();
    }

    @Override
    public void onSearchOrderListSuccess(YDModelResult<PageResponse<OrderItem>> rt) {
        // The three success callbacks differ only in row type; each unwraps the page data and
        // passes null when rt is null.
        onSearchResult(rt, rt == null ? null : rt.getRealData());
    }

    @Override
    public void onGetStockListSuccess(YDModelResult<PageResponse<StockOrders>> rt) {
        onSearchResult(rt, rt == null ? null : rt.getRealData());
    }

    @Override
    public void onGetReturnListSuccess(YDModelResult<PageResponse<ReturnOrders>> rt) {
        onSearchResult(rt, rt == null ? null : rt.getRealData());
    }

    @Override
    public void onError(Throwable e) {
        // A ConnectException and any other error both show the request-error toast.
        try {
            throw e;
        } catch (ConnectException ex) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        } catch (Throwable throwable) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        }
        noDataLayout.setVisibility(mDatas.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        // Errors also release one loading count, matching the startLoading of the failed request.
        endLoading();
    }

    @Override
    public void refreshView() {
        if (mAdapter != null && mDatas.size() > 0) {
            // Only up to three rows from the first visible one are redrawn, e.g. first 5 with 6
            // rows gives a count of 1; a first of -1 is raised to 0.
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            first = Math.max(first, 0);
            mAdapter.notifyItemRangeChanged(first, Math.max(0, Math.min(3, mDatas.size() - first)));
        }
    }

    @Override
    public void onOrderOperation(Object req, YDModelResult rt) {
        // On success the search is re-run from page 1, so the list shows the orders in their new
        // state.
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else {
                ToastUtils.showToast(rt.getMessage());
                //操作成功后重新搜索
                getData(1);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //付款页面返回后重新搜索
        if (requestCode == 1 && mKeyword.length() > 0) {
            getData(1);
        }
    }
}
