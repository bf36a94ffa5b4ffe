/*
 * Shows a paged list of notices; tapping an item opens its URL in a web screen with a fixed title.
 * lazyLoad fetches page 1 only while the list is empty, and loadMoreDate fetches later pages.
 * Every reply or error appends a page or nothing, refreshes the empty-state view and releases one
 * count of the loading counter. The adapter renders this fragment's own list directly, so item
 * positions index it.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.presenter.NoticePresenter;
import com.wellatro.ydstore.ui.adapter.NoticeAdapter;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.INoticeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NoticeFragment extends BaseMvpFragment<NoticePresenter> implements INoticeView {


    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Counts requests in flight; the overlay hides only when this drops back to zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    /**
     * Set in createAdapter from processLogic. setListener dereferences it, so processLogic must
     * run before setListener.
     */
    private BaseQuickAdapter mAdapter = null;
    private List<NoticeItem> mData = new ArrayList<>();

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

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
        // Views are not bound here; bindViews binds them against rootView.
        View view = inflater.inflate(R.layout.fragment_bussiness_college, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Binds against rootView, held by the base class, rather than the view parameter.
        // navigation_bar_title can be used only after this call.
        ButterKnife.bind(this, rootView);
        navigation_bar_title.setText("通知公告");
    }

    @Override
    protected void processLogic() {
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // position indexes mData directly, which works because the adapter is built on that same
        // list.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /**
                 * 进入WebView界面
                 */
                UIHelper.showWeb(NoticeFragment.this.getActivity(),
                        mData.get(position).getUrl(), "通知公告");

            }
        });
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new NoticeAdapter(mData);
        return mAdapter;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors still refresh the empty-state view, so a failed first page with no data shows it.
        noDataLayoutShow();
        endLoading();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skipping the fetch when data is already present keeps a second lazyLoad from appending
        // page 1 again.
        if (mData.size() == 0) {
            getData(1);
        }
    }

    @Override
    protected void loadMoreDate(int pageIndex) {
        super.loadMoreDate(pageIndex);
        // Integer.MIN_VALUE is read as having no further page: only a toast is shown, with no
        // request and no loading count.
        if (pageIndex == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            getData(pageIndex);
        }
    }

    private void getData(int pageIndex) {
        startLoading();
        mvpPresenter.doGetNotices(pageIndex);
    }

    @Override
    public void onGetNotices(YDModelResult<PageResponse<NoticeItem>> ydModelResult) {
        if (ydModelResult != null) {
            if (ydModelResult.getCode() != 0) {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            } else {
                // New pages are appended. The base helper gets the last-page flag and the new
                // size; for example, 20 existing plus 10 new gives 30.
                if (ydModelResult.getRealData().getList() != null && ydModelResult.getRealData().getList().size() > 0) {
                    mData.addAll(ydModelResult.getRealData().getList());
                    notifyDataSetChanged(ydModelResult.getRealData().getIsLastPage() == 1, 0, mData.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs after every reply, including error codes and null, so the empty view always matches
        // the current size of mData.
        noDataLayoutShow();
        endLoading();
    }

    private void noDataLayoutShow() {
        if (mData.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
