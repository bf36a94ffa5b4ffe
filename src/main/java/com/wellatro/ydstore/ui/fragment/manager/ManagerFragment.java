/*
 * Drives the store manager's home screen: a nine-tile function grid, today's and this month's
 * income, sales and order counts, total assets, withdrawable cash and the newest notice title.
 * Each lazyLoad blanks the figures and fires two presenter requests, one for sales statistics and
 * one for the latest notice, while pull-to-refresh repeats only the statistics request. Each
 * request raises a shared counter through startLoading, and its callback or onError lowers it, so
 * the loading overlay hides only after every outstanding request has answered. Grid taps and the
 * cash and notice views open ManagerActivity screens chosen by an integer extra.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.SalesStatisticsRes;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.presenter.ManagerPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.ManagerFuncAdapter;
import com.wellatro.ydstore.ui.view.NoScrollGridView;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IManagerView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagerFragment extends BaseMvpFragment<ManagerPresenter> implements IManagerView, View.OnClickListener {
    @BindView(R.id.grid_view)
    NoScrollGridView mGridView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.notice_ll)
    View notice_ll;
    @BindView(R.id.notice)
    TextView notice;

    @BindView(R.id.today_income)
    TextView todayIncome;
    @BindView(R.id.month_income)
    TextView monthIncome;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.today_performance)
    TextView today_performance;
    @BindView(R.id.month_performance)
    TextView month_performance;
    @BindView(R.id.today_order_num)
    TextView today_order_num;
    @BindView(R.id.month_order_num)
    TextView month_order_num;
    @BindView(R.id.property)
    TextView property;
    @BindView(R.id.cash)
    TextView cash;
    @BindView(R.id.cash_withdraw_deposit)
    RelativeLayout rl;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Outstanding requests; lazyLoad brings it to 2, and the overlay stays up until both callbacks
     * have run.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    /**
     * Grid entries built by initData through chained add calls; their order decides what each
     * tapped position opens.
     */
    private List<ManagerFuncAdapter.Model> datas;

    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            synchronized (this) {
                // Example: after lazyLoad the count is 2; the statistics reply drops it to 1 and
                // the overlay stays, then the notice reply drops it to 0 and hides it.
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected ManagerPresenter createPresenter() {
        return new ManagerPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_manager, null);
        // Views are bound here, right after inflation, which is why bindViews is left empty.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Blanking the figures first keeps stale numbers from showing while the new requests are
        // pending.
        clearData();
        getData();
        getNotice();
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // initData fills datas before the adapter gets it, so every position a tap can report is
        // already in the list.
        mGridView.setAdapter(new ManagerFuncAdapter(initData()));

        // The label uses the device's current time as a four-digit year, month and day joined by
        // dots; clearData leaves it alone.
        date.setText("今日收入（" + DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()) + "）");
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the statistics; its callback or onError stops the spinner.
                getData();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 6 become fragment extras 3 to 9, so position 0 sends 3 and
                // position 6 sends 9. Reordering initData changes which screen each tile opens.
                // Position 7 goes through UIHelper.intent2Return, and position 8 only shows a
                // toast.
                if (position < 7) {
                    Intent intent = new Intent(getActivity(), ManagerActivity.class);
                    intent.putExtra("fragment", position + 3);
                    getActivity().startActivity(intent);
                } else if (position == 7) {
                    UIHelper.intent2Return(getActivity());
                } else {
                    ToastUtils.showToast("敬请期待");
                }
            }
        });
        cash.setOnClickListener(this);
        notice_ll.setOnClickListener(this);
    }

    @Override
    public void onGetSalesStatistics(YDModelResult<SalesStatisticsRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // On code 0 the payload is read directly; money amounts go through
                // StringUtils.realMoney, while order counts are shown as they are with a unit
                // suffix.
                SalesStatisticsRes res = result.getRealData();
                todayIncome.setText(StringUtils.realMoney(res.getTodayIncome()));
                monthIncome.setText("本月" + StringUtils.realMoney(res.getMonthIncome()));
                today_performance.setText(StringUtils.realMoney(res.getTodaySales()));
                month_performance.setText("本月" + StringUtils.realMoney(res.getMonthSales()));
                today_order_num.setText(res.getTodayOrder() + "单");
                month_order_num.setText("本月" + res.getMonthOrder() + "单");
                property.setText(StringUtils.realMoney(res.getCurrentTotalMoney()));
                cash.setText("可提现" + StringUtils.realMoney(res.getCashMoney()));
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Stops the spinner and releases the counter on every branch, whether lazyLoad or a
        // refresh issued the call.
        srl.setRefreshing(false);
        endLoading();
    }

    @Override
    public void onGetNewNotice(YDModelResult<NoticeItem> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                notice.setText(result.getRealData().getTitle());
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // The spinner is not touched here because refresh never requests a notice.
        endLoading();
    }

    @Override
    public void onError(final Throwable e) {
        // Rethrowing lets the catch clauses sort the error by type; connection failures and all
        // other throwables show the same request-error toast.
        try {
            throw e;
        } catch (ConnectException networkE) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        } catch (Throwable e2) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        }
        // Every failure path still stops the spinner and lowers the counter, so the overlay cannot
        // stay up after an error.
        srl.setRefreshing(false);
        endLoading();
    }

    private void getData() {
        startLoading();
        mvpPresenter.doGetData();
    }

    private void getNotice() {
        startLoading();
        mvpPresenter.doGetNewNotice();
    }

    /**
     * Clears the eight figure views and the notice title; the date label is set once in
     * processLogic and is kept.
     */
    private void clearData() {
        todayIncome.setText("");
        monthIncome.setText("");
        today_performance.setText("");
        month_performance.setText("");
        today_order_num.setText("");
        month_order_num.setText("");
        property.setText("");
        cash.setText("");
        notice.setText("");
    }

    private List<ManagerFuncAdapter.Model> initData() {
        // Capacity 9 matches the nine entries added below.
        datas = new ArrayList<>(9);
        add("店铺设置", R.mipmap.manager_setting)
                .add("采购管理", R.mipmap.manager_buy)
                .add("商品管理", R.mipmap.manager_goods)
                .add("零食盒子", R.mipmap.manager_snacks)
                .add("客户管理", R.mipmap.manager_custom)
                .add("寝室管理", R.mipmap.manager_dormitory)
                .add("数据分析", R.mipmap.manager_analyze)
                .add("退货管理", R.mipmap.manager_1)
                .add("敬请期待", R.mipmap.manager_2);
        return datas;
    }

    /**
     * Appends one tile and returns this for chaining; datas must already exist, so this works only
     * after initData has created the list.
     */
    public ManagerFragment add(String title, int iconResId) {
        datas.add(new ManagerFuncAdapter.Model(title, iconResId));
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both targets open ManagerActivity and differ only in the fragment extra that
        // ManagerFragmentFactory later resolves.
        switch (v.getId()) {
            case R.id.cash:
                Intent intent1 = new Intent(getActivity(), ManagerActivity.class);
                intent1.putExtra("fragment", ManagerActivity.CashWithDrawDepositFragment);
                getActivity().startActivity(intent1);
                break;
            case R.id.notice_ll:
                Intent intent2 = new Intent(getActivity(), ManagerActivity.class);
                intent2.putExtra("fragment", ManagerActivity.NoticeFragment);
                startActivity(intent2);
                break;
        }
    }
}
