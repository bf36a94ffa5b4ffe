/*
 * Manages dormitories: shows a dormitory count and coverage rate above a paged list of
 * per-dormitory statistics, and lets the user add a dormitory through a dialog. lazyLoad issues
 * two requests, one for the summary and one for list page 1, and the presenter answers through
 * onGetDormitoryInfo, onGetDormitoryList, onAddDormitory or onError. Each request raises
 * networkCount and each callback lowers it, so the loading overlay stays up until every reply is
 * in. Adding is a round trip: the right button opens YDDialogFragment with this fragment as
 * callback, dialogCallback sends the add request, and a successful onAddDormitory clears the list
 * and reloads the summary and page 1.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.wellatro.ydstore.model.manager.DormitoryInfoRes;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;
import com.wellatro.ydstore.presenter.DormitoryManagerPresenter;
import com.wellatro.ydstore.ui.adapter.DormitoryStatsisticsAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IDormitoryManagerView;
import com.wellatro.ydstore.view.IFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DormitoryManagerFragment extends BaseMvpFragment<DormitoryManagerPresenter> implements IDormitoryManagerView, IFragmentDialog {
    /**
     * Value put under DialogType when opening the add dialog; dialogCallback acts only when the
     * returned bundle carries this same value.
     */
    private static final int AddDormitory = 1;
    private static final String DialogType = "type";
    /**
     * Count of requests in flight; the overlay is hidden only when it returns to zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.coverage_num)
    TextView coverage_num;
    @BindView(R.id.dormitory_num)
    TextView dormitory_num;

    private BaseQuickAdapter mAdapter;
    /**
     * Rows shown by the adapter; pages are appended, and the list is emptied only after a
     * successful add.
     */
    private List<DormitoryStatisticsRes> mData = new ArrayList<>();

    public static DormitoryManagerFragment newInstance() {
        return new DormitoryManagerFragment();
    }

    @Override
    protected DormitoryManagerPresenter createPresenter() {
        return new DormitoryManagerPresenter(this);
    }

    /**
     * Each start must be paired with one endLoading; in lazyLoad the two requests push the count
     * to 2, and the overlay hides only after both replies have called endLoading.
     */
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
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dormitory_manager, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        updateViewAttri();
        // Both texts stay blank until onGetDormitoryInfo fills them.
        dormitory_num.setText("");
        coverage_num.setText("");
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
    }

    @Override
    protected void setListener() {
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDDialogFragment dialog = new YDDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(DialogType, AddDormitory);
                bundle.putInt("dialogstyle", 10);
                // The fragment passes itself as the dialog's callback, so the dialog reports back
                // through dialogCallback.
                bundle.putSerializable("callback", DormitoryManagerFragment.this);
                dialog.setArguments(bundle);
                // The dialog cannot be dismissed by the back key or an outside touch, so it closes
                // only through its own buttons.
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "dialog");
            }
        });
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The two loads run only while the list is empty, so returning to the fragment does not
        // append page 1 again.
        if (mData.size() == 0) {
            getDormitoryInfo();
            getDormitory(1);
        }
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_title.setTextColor(Color.WHITE);
        Drawable leftIcon = getResources().getDrawable(R.mipmap.left_arrow_white);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon has empty bounds.
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        navigation_bar_back.setCompoundDrawables(leftIcon, null, null, null);
        navigation_bar_back.setTextColor(Color.WHITE);

        navigation_bar_title.setText("寝室管理");

        navigation_bar_right.setTextColor(Color.WHITE);
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setText("添加寝室");
    }

    private BaseQuickAdapter createAdapter() {
        return mAdapter = new DormitoryStatsisticsAdapter(mData);
    }

    private void getDormitoryInfo() {
        startLoading();
        mvpPresenter.doGetDormitoryInfo();
    }

    private void getDormitory(int page) {
        startLoading();
        mvpPresenter.doGetDormitoryList(page);
    }

    @Override
    protected void loadMoreDate(int page) {
        super.loadMoreDate(page);
        // Integer.MIN_VALUE signals that the last page was already loaded, so only a toast is
        // shown.
        if (page == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else { //Not last page, load the requested page of dormitories
            startLoading();
            mvpPresenter.doGetDormitoryList(page);
        }
    }

    @Override
    protected void refreshData() {
        // Only the base behaviour runs here; onAddDormitory calls this and then issues its own
        // reload requests.
        super.refreshData();

    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // On failure the empty layout reflects whatever rows are already held, and the counter is
        // lowered so a failed request does not keep the overlay up.
        showNoDataLayout();
        endLoading();
    }

    @Override
    public void onGetDormitoryInfo(YDModelResult<DormitoryInfoRes> dormitoryInfoRes) {
        if (dormitoryInfoRes != null) {
            if (dormitoryInfoRes.getCode() == 0) {
                // For example, a count of 12 shows as "12间寝室".
                dormitory_num.setText(dormitoryInfoRes.getRealData().getCount() + "间寝室");
                // %d needs an integral value and %% prints a literal percent sign, so a rate of 85
                // shows as "覆盖率85%".
                coverage_num.setText(String.format("覆盖率%d%%", dormitoryInfoRes.getRealData().getCoverRate()));
            } else {
                if (!dealCodeError(dormitoryInfoRes)) {
                    ToastUtils.showToast(dormitoryInfoRes.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onGetDormitoryList(YDModelResult<PageResponse<DormitoryStatisticsRes>> dormitoryStatisticsRes) {
        if (dormitoryStatisticsRes != null) {
            if (dormitoryStatisticsRes.getCode() == 0) {
                // A null list adds nothing, but the refresh call below still runs with the current
                // size and last-page flag.
                if (dormitoryStatisticsRes.getRealData().getList() != null) {
                    mData.addAll(dormitoryStatisticsRes.getRealData().getList());
                }
                notifyDataSetChanged(dormitoryStatisticsRes.getRealData().getIsLastPage() == 1,  0,  mData.size());
            } else {
                if (!dealCodeError(dormitoryStatisticsRes)) {
                    ToastUtils.showToast(dormitoryStatisticsRes.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Visibility of the empty layout is set from the held rows after every reply, whether it
        // succeeded or not.
        showNoDataLayout();
        endLoading();
    }

    @Override
    public void onAddDormitory(YDModelResult ydModelResult) {
        if (ydModelResult != null) {
            if (ydModelResult.getCode() == 0) {
                ToastUtils.showToast(ydModelResult.getMessage());
                // Clearing mData and notifying the adapter empties the list before page 1 is
                // fetched again, so the new dormitory shows up without old rows being duplicated.
                mData.clear();
                refreshData();
                mAdapter.notifyDataSetChanged();
                // The labels keep only their unit text until the fresh summary arrives.
                dormitory_num.setText("间寝室");
                coverage_num.setText(String.format("覆盖率"));
                getDormitoryInfo();
                getDormitory(1);
            } else {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Balances the startLoading from dialogCallback; the two reload requests started above
        // each raise the counter on their own.
        endLoading();
    }

    private void showNoDataLayout() {
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void dialogCallback(Bundle bundle) {
        // A bundle carrying any other type value is ignored.
        if (bundle.getInt(DialogType) == AddDormitory) {
            startLoading();
            // The floor number and input text come from the dialog under "floor_num" and
            // "input_string"; the reply arrives in onAddDormitory.
            mvpPresenter.doAddDormitory(bundle.getInt("floor_num"), bundle.getString("input_string"));
        }
    }
}
