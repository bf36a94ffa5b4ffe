/*
 * Shows one tab of a paged order list and runs the actions a user takes on those orders. storeCode
 * picks the kind of list and mTitleCode picks the tab. getData asks OrderListPresenter for a page,
 * and one of the three list callbacks or onError appends rows to mDatas, which the adapter also
 * holds. Row actions open confirmation dialogs, and dialogCallback turns the confirmed choice into
 * a presenter request. The result comes back through onOrderOperation and operationSuccess, which
 * reload page one and send "updateCountFlagAction" local broadcasts carrying tab counts. The
 * networkCount counter, paired startLoading/endLoading calls, controls the shared loading view.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.ExecutorsHelper;
import com.wellatro.ydstore.model.PostedEvent;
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
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IOrderListView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseMvpFragment<OrderListPresenter> implements IOrderListView
      ,IFragmentDialog {
    /**
     * Tags stored under ViewTag in a dialog's arguments; dialogCallback switches on the value it
     * gets back to choose which request to send.
     */
    public final static int RefuseRefund = 1; //拒绝退款
    public final static int CancelStockOrder = 3;
    public final static int SignStockOrder = 2;
    public final static int DeleteStockOrder = 4;
    public final static int CancelReturnOrder = 5;
    public final static int DeleteReturnOrder = 6;
    public final static int CancelRefund = 7; // 取消退款

    /**
     * Bundle key for the tag constants above; every dialog built here writes it, and
     * dialogCallback reads it back from the returned bundle.
     */
    public final static String ViewTag = "viewTag";

    /**
     * Number of requests still in flight; the loading view is hidden only when it falls back to 0.
     * Example: two operations start (2), the first returns (1, view stays), the second returns (0,
     * view hidden).
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    /**
     * Each call must be matched by exactly one endLoading, which the list callbacks, onError and
     * onOrderOperation each make once; an unmatched call keeps the count above zero and the
     * loading view stays up.
     */
    private synchronized void startLoading() {
        synchronized (this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }

    }
    private synchronized void endLoading() {
        synchronized (this) {
            int i = networkCount.decrementAndGet();
            if (i == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected OrderListPresenter createPresenter() {
        // Needs the arguments bundle that newInstance sets; calling it on a fragment built another
        // way fails on getArguments().
        return OrderListPresenter.newInstance(this, getArguments().getInt("storeCode"));
    }

    /**
     * storeCode is compared with the StoreFragment list constants in operationSuccess; code
     * becomes mTitleCode, the tab whose orders are fetched and whose count is broadcast.
     */
    public static OrderListFragment newInstance(int storeCode, int code) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putInt("storeCode", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    protected BaseQuickAdapter mAdapter;

    /**
     * The same list instance goes to the adapter factory, so it is cleared and appended in place
     * and never replaced.
     */
    private List<Order> mDatas = new ArrayList<>();//全部订单

    private int mTitleCode = -1; //Tab头部Index
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    private int storeCode;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without a parent and bound here; bindViews binds again against
        // rootView.
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);
        useEventBus();
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
        return;
    }

    /**
     * onViewCreated reloads only while this is true, and clears it after a reload.
     */
    private boolean reVisible = false;
    @Override
    protected void processLogic() {
        // Both arguments must be read before createAdapter, because the factory picks its adapter
        // from storeCode.
        mTitleCode = getArguments().getInt("code");
        storeCode = getArguments().getInt("storeCode");
        initCommonRecyclerView(createAdapter(), null);
        // The list is still empty at this point, so the empty-state view starts out visible.
        noDataLayoutShow();
    }

    protected BaseQuickAdapter createAdapter() {
        // The factory receives the shared mDatas and this fragment along with storeCode.
        mAdapter = OrderListAdapterFactory.createAdapter(storeCode, mDatas, this);
        return mAdapter;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Fetches only on the first visible load, while nothing is loaded. If the presenter has
        // lost its view it is rebuilt, and the fetch runs only when doRefreshViewPerSecond returns
        // true.
        if(mDatas.size() == 0) {
            if(mvpPresenter.mvpView == null) {
                mvpPresenter = createPresenter();
            }
            if (mvpPresenter.doRefreshViewPerSecond()) {
                getData(1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        synchronized (OrderListFragment.class) {
            if (reVisible && mvpPresenter != null) {
                if (mvpPresenter.doRefreshViewPerSecond()) {
                    getData(1);
                    reVisible = false;
                }
            }
        }
    }

    @Override
    protected void onReVisible() {
        super.onReVisible();
        // Unlike lazyLoad, this reloads page one whatever doRefreshViewPerSecond returns.
        if (mvpPresenter != null) {
            mvpPresenter.doRefreshViewPerSecond();
            getData(1);
        } else if (mvpPresenter == null) {
            // If the presenter does not exist yet, the same check runs again every 500 ms until it
            // does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onReVisible();
                }
            },500);
        }

    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (mvpPresenter != null) {
            // Pauses the presenter's periodic refresh while the tab is hidden; onReVisible starts
            // it again.
            mvpPresenter.doPauseRefreshViewPerSecond();
        }
    }

    @Override
    protected void loadMoreDate(int nextPageNo) {
        super.loadMoreDate(nextPageNo);
        // Integer.MIN_VALUE is the signal that no further page exists, so a toast is shown and no
        // request is made.
        if (nextPageNo == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }

        getData(nextPageNo);
    }


    private synchronized void getData(int pageNo) {
        // A visible loading view means another request is still counted, so this load is dropped
        // rather than sent alongside it.
        if (loading_view_ll.getVisibility() == View.VISIBLE) {
            return;
        }
        // A page-one load empties the list and redraws before the request, so old rows do not sit
        // above the new first page.
        if (pageNo == 1) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // The count goes up before the request so that a fast reply's endLoading cannot bring it
        // below zero.
        startLoading();
        mvpPresenter.doGetData(mTitleCode, pageNo);
    }

    public void updateData() {
        // Called from outside the fragment and by the event handler; does nothing until the
        // presenter exists.
        if (mvpPresenter != null) {
            getData(1);
        }
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }
        });

        // Item clicks are received but ignored; the row actions arrive through the view callbacks
        // below.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    @Override
    public void onGetOrderListSuccess(YDModelResult<PageResponse<OrderItem>> rt) {
        // A null result and a non-zero code both end with a toast, unless dealCodeError handles
        // the code. Either way the refresh spinner, the empty view and the loading count are
        // updated at the bottom.
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else {
                String pref = SharedPreferencesMgr.getOrderTypeName(storeCode, mTitleCode);
                if (rt.getRealData().getList() != null) {
                    // The tab count is broadcast only when a preference name exists for this store
                    // and tab. It is sent even when the page holds no rows, as long as the list
                    // itself is not null.
                    if (pref != null) {
                        // 发送广播
                        Intent intent = new Intent();
                        intent.setAction("updateCountFlagAction");
                        intent.putExtra("tabbartitleCode", mTitleCode);
                        intent.putExtra("num", rt.getRealData().getRowCount());
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                    if (rt.getRealData().getList().size() > 0) {
                        // Rows are appended, so page two adds to page one; only getData(1) clears
                        // the list.
                        mDatas.addAll(rt.getRealData().getList());
                        // getIsLastPage() equal to 1 marks the final page, so 1 passes true and
                        // any other value passes false.
                        notifyDataSetChanged(rt.getRealData().getIsLastPage() == 1, 0, mDatas.size());
                    }
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        srl.setRefreshing(false);
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onSearchOrderListSuccess(YDModelResult<PageResponse<OrderItem>> rt) {

    }
    @Override
    public void onGetStockListSuccess(YDModelResult<PageResponse<StockOrders>> rt) {
        // Same handling as the order list, but stock-order pages send no count broadcast.
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else {
                if (rt.getRealData().getList() != null && rt.getRealData().getList().size() > 0) {
                    mDatas.addAll(rt.getRealData().getList());
                    notifyDataSetChanged(rt.getRealData().getIsLastPage() == 1, 0, mDatas.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        srl.setRefreshing(false);
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onGetReturnListSuccess(YDModelResult<PageResponse<ReturnOrders>> rt) {
        // Same handling as the stock list, for return orders.
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else {
                if (rt.getRealData().getList() != null && rt.getRealData().getList().size() > 0) {
                    mDatas.addAll(rt.getRealData().getList());
                    notifyDataSetChanged(rt.getRealData().getIsLastPage() == 1, 0, mDatas.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        srl.setRefreshing(false);
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onError(Throwable e) {
        srl.setRefreshing(false);
        noDataLayoutShow();
        // Rethrowing lets catch clauses sort the error; both branches show the same request-error
        // toast at present.
        try {
            throw e;
        } catch (ConnectException ex) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        } catch (Throwable throwable) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        }
        // Ends this request's share of the loading count, as the success callbacks do.
        endLoading();
    }

    @Override
    public void refreshView() {
        if (mAdapter != null) {
            // Redraws at most three rows from the first visible one, to refresh time-dependent
            // content. Example: 10 rows with row 8 first gives min(3, 2) = 2 rows; row 2 first
            // gives 3 rows.
            int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            mAdapter.notifyItemRangeChanged(first, Math.max(0, Math.min(3, mDatas.size() - first)));
        }
    }

    @Override
    public void doOrderOperation(OrderOperationReq req) {
        // Operate code 1 (cancel and refund) asks for confirmation first: the request travels in
        // the dialog bundle as "req" and comes back in the CancelRefund branch. All other codes go
        // straight to the presenter.
        if (req.getOperateCode() == 1) {
            YDDialogFragment dialogFragment = new YDDialogFragment();
            Bundle b = new Bundle();
            b.putString("title", "确认后，订单将取消并退款给用户！");
            b.putString("alert_msg", "注：退款后，订单会进入“已退款”Tab下");
            b.putInt(ViewTag, CancelRefund);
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
        // Marks that endLoading has already run, so the shared call below does not decrement a
        // second time.
        boolean loading = false;
        if (rt != null) {
            if (rt.getCode() != 0) {
                if (!dealCodeError(rt))
                    ToastUtils.showToast(rt.getMessage());
            } else {
                ToastUtils.showToast(rt.getMessage());
                // The count is lowered before operationSuccess because that method may call
                // getData(1), which returns early while the loading view is still visible. The
                // reload therefore happens only if no other request is still counted.
                endLoading();
                loading = true;
                operationSuccess(req);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        if (!loading) {
            endLoading();
        }
    }


    @Override
    public void onDelayDelivery(long orderId) {
        // Delaying a delivery first needs a time, so a day/hour/minute picker opens and sends the
        // request itself.
        initNoLinkOptionsPicker(orderId);
    }

    @Override
    public void onRefuse(long orderId) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        // The id is stored as a String here, and the RefuseRefund branch reads it back with
        // getString along with the typed reason under "input_string".
        b.putString("orderId", orderId + "");
        b.putInt(ViewTag, RefuseRefund);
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
        // Adapter action codes: 1 cancel, 2 delete, 3 sign, 4 pay. They differ from the request
        // codes dialogCallback sends: cancel 1, delete 2, sign 3.
        switch (operateCode) {
            case 1:
                cancelStockOrder(order.getId());
                break;
            case 2:
                deleteStockOrder(order.getId());
                break;
            case 3:
                signStockOrder(order.getId());
                break;
            case 4:
                payStockOrder(order);
                break;
        }
    }
    @Override
    public void onReturnGoodsOperate(long orderId, int operateCode) {
        // Adapter action codes for returns: 1 cancel, 2 delete. The request codes sent later are
        // the same.
        switch (operateCode) {
            case 1:
                cancelReturnOrder(orderId);
                break;
            case 2:
                deleteReturnOrder(orderId);
                break;
        }
    }


    private void cancelReturnOrder(long orderId) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", "确认取消退货？");
        b.putInt(ViewTag, CancelReturnOrder);
        // Stored as a long, which matches the getLong read in the CancelReturnOrder branch.
        b.putLong("orderId", orderId);
        b.putInt("dialogstyle", 6);
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    private void deleteReturnOrder(long orderId) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", "确认删除订单？");
        b.putInt(ViewTag, DeleteReturnOrder);
        b.putLong("orderId", orderId);
        b.putInt("dialogstyle", 6);
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    private void cancelStockOrder(long id) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", "确认取消订单？");
        b.putInt(ViewTag, CancelStockOrder);
        b.putLong("orderId", id);
        b.putInt("dialogstyle", 6);
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    private void deleteStockOrder(long id) {
        YDDialogFragment dialogFragment = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", "确认删除订单？");
        b.putInt(ViewTag, DeleteStockOrder);
        b.putLong("orderId", id);
        b.putInt("dialogstyle", 6);
        b.putSerializable("callback", this);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    private void signStockOrder(long id) {
        // A different dialog type is used for signing. The SignStockOrder branch of dialogCallback
        // reads the id under "orderid" and the text under "content", unlike the "orderId" key of
        // the other branches.
        SubmitStockOrderDialogFragment dialog = SubmitStockOrderDialogFragment.newInstance(getResources().getString(R.string.manager_stock_sign_submit_title),
                getResources().getString(R.string.manager_stock_sign_submit_msg), 2, id, this);

        dialog.setCancelable(true);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Opens the payment screen in ManagerActivity with the whole order. onActivityResult handles
     * the return, for this request code or any other.
     */
    private void payStockOrder(StockOrders order) {
        Intent intent = new Intent(getActivity(), ManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        intent.putExtra("fragment", ManagerActivity.PaymentFragment);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1);
    }


    // 无数据情况 显示View
    private void noDataLayoutShow() {
        if(mDatas.size() > 0 ) {
            // INVISIBLE rather than GONE, so the empty-state view keeps its place in the layout.
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The day column holds seven entries starting today: the first two are labelled today and
     * tomorrow, and the rest read month, day and weekday. The hour column runs 00 to 23 and the
     * minute column 00 to 50 in steps of ten.
     */
    private void initNoLinkOptionsPicker(long orderId) {
        // 初始化底部时间选择
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        final ArrayList<Calendar> date = new ArrayList<>();
        final ArrayList<String> dayItems = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            int currentMonth = c.get(Calendar.MONTH) + 1;
            int currentDate = c.get(Calendar.DAY_OF_MONTH);//获取天
            // DAY_OF_WEEK is 1 for Sunday, so subtracting one indexes the week array, which starts
            // with Sunday; Saturday (7) maps to index 6.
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
            // Pads single-digit hours: 5 becomes "05" and 14 stays "14".
            hourItems.add((i < 10 ? "0" : "") + i);
        }
        final ArrayList<String> minuteItems = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int m = i * 10;
            // Only the zero minute needs padding: 0 becomes "00" and 30 stays "30".
            minuteItems.add((m > 0 ? "" : "0") + m);
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The column indexes map directly to values: the day index selects a
                        // Calendar, the hour index is the hour, and the minute index times ten is
                        // the minute. Example: index 4 gives 40 minutes. Seconds and milliseconds
                        // keep the values from when the picker was built. The time is sent as
                        // epoch milliseconds.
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
                .setCyclic(false,true,true)
                .setLineSpacingMultiplier(2.0f)
                .build();

        pvNoLinkOptions.setNPicker(dayItems,hourItems,minuteItems);
        pvNoLinkOptions.show();
    }

    @Override
    public void dialogCallback(Bundle bundle) {
        // Only a result flag of 1 counts as a confirmation; anything else shows a cancel toast and
        // sends nothing.
        if (bundle.getInt("resultflag") == 1) {// 点击确定
            switch (bundle.getInt(ViewTag)) {
                case RefuseRefund:
                    // Every branch raises the loading count before its request, matching the
                    // single endLoading in onOrderOperation.
                    startLoading();
                    mvpPresenter.doOrderOperation(OrderOperationReq.newRefuseInstance(bundle.getString("orderId"),
                            bundle.getString("input_string")));
                    break;
                case CancelStockOrder:
                    startLoading();
                    StockOperationReq req = StockOperationReq.newInstance(bundle.getLong("orderId"), 1, "");
                    mvpPresenter.doStockOrderOperation(req);
                    break;
                case SignStockOrder:
                    startLoading();
                    mvpPresenter.doStockOrderOperation(StockOperationReq.newInstance(bundle.getLong("orderid"), 3, bundle.getString("content")));
                    break;
                case DeleteStockOrder:
                    startLoading();
                    mvpPresenter.doStockOrderOperation(StockOperationReq.newInstance(bundle.getLong("orderId"), 2, ""));
                    break;
                case CancelReturnOrder:
                    startLoading();
                    mvpPresenter.doReturnOrderOperation(ReturnOperationReq.newInstance(bundle.getLong("orderId"), 1));
                    break;
                case DeleteReturnOrder:
                    startLoading();
                    mvpPresenter.doReturnOrderOperation(ReturnOperationReq.newInstance(bundle.getLong("orderId"), 2));
                    break;
                case CancelRefund:
                    startLoading();
                    // Sends the request object stored by doOrderOperation when the refund
                    // confirmation was opened.
                    mvpPresenter.doOrderOperation((OrderOperationReq) bundle.getSerializable("req"));
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast("取消修改");
        }
    }

    public void operationSuccess(Object operationReq) {
        // Acts only on store-kind and request-type pairs that match; any other pair does nothing.
        if (operationReq == null) {
            return;
        }
        if (storeCode == StoreFragment.StoreOrderList && operationReq instanceof OrderOperationReq) {
            OrderOperationReq orderOperationReq = (OrderOperationReq) operationReq;
            // For tabs 0 to 8 the order is taken off this tab (reload plus decremented count);
            // other tab codes skip that.
            switch (mTitleCode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    removeOrder(orderOperationReq.getOrderId());
                    break;
                default:
                    break;
            }
            // 操作完成后订单所进入的Tab
            int targetTitleCode = 4;
            switch (orderOperationReq.getOperateCode()) {
                case 0:
                case 1:
                    targetTitleCode = 8;
                    break;
                case 2:
                case 4:
                    break;
                case 3:
                    targetTitleCode = 1;
                    break;
                case 5:
                    targetTitleCode = 5;
                    break;
                case 7:
                    targetTitleCode = 7;
                    break;
                default:
                    targetTitleCode = -1;
                    break;
            }

            if (targetTitleCode > 0) {
                // 发送广播
                Intent intent = new Intent();
                intent.setAction("updateCountFlagAction");
                intent.putExtra("tabbartitleCode", targetTitleCode);
                // The new count is the stored count plus one, for example 3 becomes 4. It is read
                // from preferences under that tab's name; this fragment does not write the value
                // back.
                intent.putExtra("num", SharedPreferencesMgr.getInt(SharedPreferencesMgr.getOrderTypeName(storeCode, targetTitleCode), 0)+1);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }


        } else if(storeCode == StoreFragment.BoxOrderList && operationReq instanceof OrderOperationReq) {
            OrderOperationReq orderOperationReq = (OrderOperationReq) operationReq;
            removeOrder(orderOperationReq.getOrderId());
        } else if(storeCode == StoreFragment.ReturnOrderList && operationReq instanceof ReturnOperationReq) { //退货
            // Return orders are simply reloaded, with no count broadcast.
            getData(1);
        } else if(storeCode == StoreFragment.StockOrderList && operationReq instanceof StockOperationReq) { //要货
            StockOperationReq req = (StockOperationReq) operationReq;
            removeOrder("" + req.getId()) ;
        }
    }

    private void removeOrder(String orderId) {
        // 重新加载第一页
        getData(1);

        Intent intent = new Intent();
        intent.setAction("updateCountFlagAction");
        intent.putExtra("tabbartitleCode", mTitleCode);
        intent.putExtra("num", Math.max(SharedPreferencesMgr.getInt(SharedPreferencesMgr.getOrderTypeName(storeCode, mTitleCode), 0) - 1, 0));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, whatever their request code.
        if (data == null) {
            return;
        }

        // A cancelled result that still carries an orderId is treated as an order that has left
        // this tab.
        if (resultCode == Activity.RESULT_CANCELED && data.hasExtra("orderId")) {
            removeOrder("" + data.getLongExtra("orderId", 0));
        }
    }

    @Subscribe
    public void onMessageEvent(final PostedEvent event){
        // The event may arrive on any thread, and updateData touches views, so the work is moved
        // to the main thread.
        ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
            @Override
            public void run() {
                if (event.getEvent("FRESHEN_ORDER")) {
                    updateData();
                }
            }
        });
    }

}
