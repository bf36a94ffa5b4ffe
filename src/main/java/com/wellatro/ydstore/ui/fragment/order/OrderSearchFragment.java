package com.wellatro.ydstore.ui.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.order.Order;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.order.OrderOperationReq;
import com.wellatro.ydstore.model.order.ReturnOperationReq;
import com.wellatro.ydstore.model.order.StockOperationReq;
import com.wellatro.ydstore.presenter.OrderListPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.OrderListAdapterFactory;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.fragment.manager.SubmitStockOrderDialogFragment;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IOrderListView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订单搜索：按单号搜索订单/采购单/退货单，结果可直接操作
 */
public class OrderSearchFragment extends BaseMvpFragment<OrderListPresenter> implements IOrderListView, IFragmentDialog {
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    AtomicInteger networkCount = new AtomicInteger(0);

    private BaseQuickAdapter mAdapter;
    private List<Order> mDatas = new ArrayList<>();
    private int mOrderType;
    private String mKeyword = "";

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
        switch (orderType) {
            case PurchaseOrder:
                return 3;
            case ReturnOrder:
                return 4;
            case SaleOrder:
            default:
                return 1;
        }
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
    protected OrderListPresenter createPresenter() {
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
        if (orderId > 0) {
            search.setText(String.valueOf(orderId));
            search.setSelection(search.length());
        }
        search_clear.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        mAdapter = OrderListAdapterFactory.createAdapter(getStoreCode(mOrderType), mDatas, this);
        initCommonRecyclerView(mAdapter, null);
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
        super.lazyLoad();
        mvpPresenter.doRefreshViewPerSecond();
        if (search.length() > 0 && mDatas.size() == 0) {
            doSearch();
        }
    }

    @Override
    protected void onReVisible() {
        super.onReVisible();
        mvpPresenter.doRefreshViewPerSecond();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        mvpPresenter.doPauseRefreshViewPerSecond();
    }

    private void doSearch() {
        String keyword = search.getText().toString().trim();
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
        if (pageNo == 1) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            refreshData();
        }
        startLoading();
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
        super.loadMoreDate(nextPageNo);
        if (nextPageNo == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }
        if (mKeyword.length() > 0) {
            getData(nextPageNo);
        }
    }

    /**
     * 搜索结果
     */
    private void onSearchResult(YDModelResult rt, PageResponse<? extends Order> page) {
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else if (page != null && page.getList() != null && page.getList().size() > 0) {
                mDatas.addAll(page.getList());
                notifyDataSetChanged(page.getIsLastPage() == 1, 0, mDatas.size());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        noDataLayout.setVisibility(mDatas.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetOrderListSuccess(YDModelResult<PageResponse<OrderItem>> rt) {
        onSearchResult(rt, rt == null ? null : rt.getRealData());
    }

    @Override
    public void onSearchOrderListSuccess(YDModelResult<PageResponse<OrderItem>> rt) {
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
        try {
            throw e;
        } catch (ConnectException ex) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        } catch (Throwable throwable) {
        }
        noDataLayout.setVisibility(mDatas.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        endLoading();
    }

    @Override
    public void refreshView() {
        if (mAdapter != null && mDatas.size() > 0) {
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            first = Math.max(first, 0);
            mAdapter.notifyItemRangeChanged(first, Math.max(0, Math.min(3, mDatas.size() - first)));
        }
    }

    @Override
    public void doOrderOperation(OrderOperationReq req) {
        if (req.getOperateCode() == 1) {
            YDDialogFragment dialogFragment = new YDDialogFragment();
            Bundle b = new Bundle();
            b.putString("title", "确认后，订单将取消并退款给用户！");
            b.putString("alert_msg", "注：退款后，订单会进入“已退款”Tab下");
            b.putInt(OrderListFragment.ViewTag, OrderListFragment.CancelRefund);
            b.putSerializable("req", req);
            b.putInt("dialogstyle", 1);
            b.putSerializable("callback", this);
            dialogFragment.setArguments(b);
            dialogFragment.setCancelable(false);
            dialogFragment.show(getChildFragmentManager(), "dialog");
        } else {
            startLoading();
            mvpPresenter.doOrderOperation(req);
        }
    }

    @Override
    public void onOrderOperation(Object req, YDModelResult rt) {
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
    public void onDelayDelivery(final long orderId) {
        // 初始化底部时间选择
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        final ArrayList<Calendar> date = new ArrayList<>();
        final ArrayList<String> dayItems = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            int currentMonth = c.get(Calendar.MONTH) + 1;
            int currentDate = c.get(Calendar.DAY_OF_MONTH);
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (i == 0) {
                dayItems.add("今天");
            } else if (i == 1) {
                dayItems.add("明天");
            } else {
                dayItems.add(currentMonth + "月" + currentDate + "日" + "周" + week[day]);
            }
            date.add(c);
        }

        final ArrayList<String> hourItems = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourItems.add((i < 10 ? "0" : "") + i);
        }
        final ArrayList<String> minuteItems = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int m = i * 10;
            minuteItems.add((m > 0 ? "" : "0") + m);
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Calendar c = date.get(options1);
                        c.set(Calendar.HOUR_OF_DAY, option2);
                        c.set(Calendar.MINUTE, options3 * 10);
                        startLoading();
                        mvpPresenter.doOrderOperation(OrderOperationReq.newDelayInstance(orderId + "", c.getTime().getTime()));
                    }
                })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#5bc5b4"))
                .setTitleText("选择预计配送时间")
                .setTitleColor(Color.parseColor("#bebebe"))
                .setDividerColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setCyclic(false, true, true)
                .setLineSpacingMultiplier(2.0f)
                .build();

        pvNoLinkOptions.setNPicker(dayItems, hourItems, minuteItems);
        pvNoLinkOptions.show();
    }

    @Override
    public void onRefuse(long orderId) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId + "");
        b.putInt(OrderListFragment.ViewTag, OrderListFragment.RefuseRefund);
        b.putInt("dialogstyle", 3);
        b.putString("input_hint", "拒绝原因");
        b.putString("input_string", "");
        b.putCharSequence("title", "请输入拒绝原因：");
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onStockGoodsOperate(StockOrders order, int operateCode) {
        switch (operateCode) {
            case 1:
                showConfirmDialog("确认取消订单？", OrderListFragment.CancelStockOrder, order.getId());
                break;
            case 2:
                showConfirmDialog("确认删除订单？", OrderListFragment.DeleteStockOrder, order.getId());
                break;
            case 3:
                SubmitStockOrderDialogFragment dialog = SubmitStockOrderDialogFragment.newInstance(getResources().getString(R.string.manager_stock_sign_submit_title),
                        getResources().getString(R.string.manager_stock_sign_submit_msg), OrderListFragment.SignStockOrder, order.getId(), this);
                dialog.setCancelable(true);
                dialog.show(getChildFragmentManager(), "dialog");
                break;
            case 4:
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", order);
                intent.putExtra("fragment", 12);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onReturnGoodsOperate(long orderId, int operateCode) {
        switch (operateCode) {
            case 1:
                showConfirmDialog("确认取消退货？", OrderListFragment.CancelReturnOrder, orderId);
                break;
            case 2:
                showConfirmDialog("确认删除订单？", OrderListFragment.DeleteReturnOrder, orderId);
                break;
        }
    }

    private void showConfirmDialog(String title, int viewTag, long orderId) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt(OrderListFragment.ViewTag, viewTag);
        b.putLong("orderId", orderId);
        b.putInt("dialogstyle", 6);
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void dialogCallback(Bundle bundle) {
        if (bundle.getInt("resultflag") != 1) {
            return;
        }
        switch (bundle.getInt(OrderListFragment.ViewTag)) {
            case OrderListFragment.RefuseRefund:
                startLoading();
                mvpPresenter.doOrderOperation(OrderOperationReq.newRefuseInstance(bundle.getString("orderId"),
                        bundle.getString("input_string")));
                break;
            case OrderListFragment.CancelRefund:
                startLoading();
                mvpPresenter.doOrderOperation((OrderOperationReq) bundle.getSerializable("req"));
                break;
            case OrderListFragment.CancelStockOrder:
                startLoading();
                mvpPresenter.doStockOrderOperation(StockOperationReq.newInstance(bundle.getLong("orderId"), 1, ""));
                break;
            case OrderListFragment.SignStockOrder:
                startLoading();
                mvpPresenter.doStockOrderOperation(StockOperationReq.newInstance(bundle.getLong("orderid"), 3, bundle.getString("content")));
                break;
            case OrderListFragment.DeleteStockOrder:
                startLoading();
                mvpPresenter.doStockOrderOperation(StockOperationReq.newInstance(bundle.getLong("orderId"), 2, ""));
                break;
            case OrderListFragment.CancelReturnOrder:
                startLoading();
                mvpPresenter.doReturnOrderOperation(ReturnOperationReq.newInstance(bundle.getLong("orderId"), 1));
                break;
            case OrderListFragment.DeleteReturnOrder:
                startLoading();
                mvpPresenter.doReturnOrderOperation(ReturnOperationReq.newInstance(bundle.getLong("orderId"), 2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //付款页面返回后重新搜索
        if (requestCode == 1 && mKeyword.length() > 0) {
            getData(1);
        }
    }
}
