/*
 * Displays a balance screen: three amount labels filled by an account request, and a paged list of
 * cash records with a summary row kept at its head. lazyLoad and refreshData each fire both
 * requests. Each request raises a shared in-flight counter that its callback lowers, so the
 * loading overlay stays up until both have answered. The account callback and the record callback
 * write into the same list the adapter renders, in whatever order the replies arrive. The toolbar
 * button opens a withdrawal screen in ManagerActivity, and the deposit label opens a dialog.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.AccountRes;
import com.wellatro.ydstore.model.manager.CashRecord;
import com.wellatro.ydstore.presenter.MyPropertyPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.CashRecordAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IPropertyView;

import java.net.ConnectException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class MyPropertyFragment extends BaseMvpFragment<MyPropertyPresenter> implements IPropertyView {

    /**
     * Created in createAdapter during processLogic. refreshData and both callbacks dereference it,
     * so they rely on processLogic having run first.
     */
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_divide)
    View navigation_bar_divide;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.my_property)
    TextView my_property;
    @BindView(R.id.cash_deposit)
    TextView cash_deposit;
    @BindView(R.id.cash_withdraw_deposit)
    TextView cash_withdraw_deposit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    /**
     * Counts requests that have started but not yet been answered. startLoading adds one,
     * endLoading removes one, and the overlay hides only when the count reaches zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    /**
     * The adapter renders this same list, so every change made here is followed by a notify call
     * on mAdapter.
     */
    private List<CashRecord> mDatas = new Vector<>();

    /**
     * Shows the overlay on every call, even when it is already visible, so two overlapping
     * requests count as 2.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs exactly one matching startLoading per request. For example, after both lazyLoad
     * requests the count is 2; the first reply drops it to 1 and the overlay stays, and the second
     * drops it to 0 and hides it.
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
    protected MyPropertyPresenter createPresenter() {
        return new MyPropertyPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_property, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Both requests start back to back, so their replies can arrive in either order;
        // onGetMyAccountData handles this when it places the summary row.
        getMyAccountData();
        getCashRecordData(1);
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        updateViewAttri();
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Clearing before refetching page 1 keeps old rows, including the old summary row, from
        // sitting beside the new results. The notify keeps the adapter in step with the now empty
        // list.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        getMyAccountData();
        getCashRecordData(1);
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setText("申请提现");
        navigation_bar_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        navigation_bar_right.setTextColor(Color.WHITE);
        navigation_bar_divide.setVisibility(View.GONE);
        navigation_bar_title.setText("余额资产");
        navigation_bar_title.setTextColor(Color.WHITE);
        Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set
        // to its minimum size; without this the arrow has no size to draw at.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        navigation_bar_back.setCompoundDrawables(drawable, null, null, null);
        navigation_bar_back.setTextColor(Color.WHITE);

        // The amounts stay blank until onGetMyAccountData writes the fetched values.
        my_property.setText("");
        cash_deposit.setText("");
        cash_withdraw_deposit.setText("");
    }

    protected BaseQuickAdapter createAdapter() {
        mAdapter = new CashRecordAdapter(mDatas);
        return mAdapter;
    }

    @Override
    protected void setListener() {
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ManagerActivity.class);
                // The extra tells ManagerActivity which screen to host.
                intent.putExtra("fragment", ManagerActivity.ApplyForWithdrawal);
                startActivity(intent);
            }
        });
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YDDialogFragment dialog = new YDDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("dialogstyle", 5);
                dialog.setArguments(bundle);
                // With this set, back press or an outside touch cannot dismiss the dialog.
                dialog.setCancelable(false);
                dialog.show(getChildFragmentManager(), "dialog");
            }
        });
    }

    public void getMyAccountData() {
        startLoading();
        mvpPresenter.doGetMyAccountData();
    }

    public void getCashRecordData(int pageIndex) {
        startLoading();
        mvpPresenter.doGetCashRecordData(pageIndex);
    }

    @Override
    protected void loadMoreDate(int pageIndex) {
        super.loadMoreDate(pageIndex);
        // Integer.MIN_VALUE is read as having no further page, so only a toast is shown; no
        // request is made and no loading count is taken.
        if (pageIndex == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            getCashRecordData(pageIndex);
        }
    }

    @Override
    public void onGetMyAccountData(YDModelResult<AccountRes> ydModelResult) {
        if (ydModelResult != null) {
            // A non-zero code is an error. dealCodeError gets the first chance to handle it, and
            // the server message is shown only when it returns false.
            if (ydModelResult.getCode() != 0) {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            } else {
                // A record with status -1 marks the summary row that holds the cash total. If the
                // record list arrived first, index 0 is a real record, so a new summary row is
                // inserted ahead of it. If the row already exists, for example on a second account
                // reply, only its money is updated, so it is never duplicated.
                if (mDatas.size() > 0 && mDatas.get(0).getStatus() == -1) {
                    mDatas.get(0).setMoney(ydModelResult.getRealData().getCashTotalMoney());
                    mAdapter.notifyItemChanged(0);
                } else {
                    CashRecord tempCashRecord = new CashRecord();
                    tempCashRecord.setStatus(-1);
                    tempCashRecord.setMoney(ydModelResult.getRealData().getCashTotalMoney());
                    mDatas.add(0, tempCashRecord);
                    mAdapter.notifyItemInserted(0);
                }
                // The three labels show the current total, deposit and cash amounts, each
                // formatted by StringUtils.realMoney.
                my_property.setText(StringUtils.realMoney(ydModelResult.getRealData().getCurrentTotalMoney()));
                cash_deposit.setText(StringUtils.realMoney(ydModelResult.getRealData().getDepositMoney()));
                cash_withdraw_deposit.setText(StringUtils.realMoney(ydModelResult.getRealData().getCashMoney()));
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        // Runs after success, an error code and a null reply alike, so every branch releases the
        // count taken by getMyAccountData.
        endLoading();
    }

    @Override
    public void onGetCashRecordData(YDModelResult<PageResponse<CashRecord>> ydModelResult) {
        if (ydModelResult != null) {
            if (ydModelResult.getCode() != 0) {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            } else {
                // Pages are appended after any rows already present, including the summary row. An
                // empty or null page leaves the list and adapter unchanged, but loading still ends
                // below.
                if (ydModelResult.getRealData().getList() != null && ydModelResult.getRealData().getList().size() > 0) {
                    mDatas.addAll(ydModelResult.getRealData().getList());
                    // The base helper gets whether the server flagged this as the last page and
                    // the new total size; for example, 1 summary row plus 10 records gives 11.
                    notifyDataSetChanged(ydModelResult.getRealData().getIsLastPage() == 1, 0, mDatas.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onError(Throwable e) {
        // Rethrowing lets the catch clauses sort the error by type; a ConnectException and any
        // other Throwable both show the same request-error toast.
        try {
            throw e;
        } catch (ConnectException nce) {
            ToastUtils.showToast(getResources().getString(
                    R.string.intf_request_error));
        } catch (Throwable t) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        }
        // Releases one loading count so the overlay does not stay up after a failed request.
        endLoading();
    }
}
