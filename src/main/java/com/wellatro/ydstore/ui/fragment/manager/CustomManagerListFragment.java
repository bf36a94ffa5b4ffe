/*
 * Shows a paged list of customers for one list type taken from the arguments. processLogic reads
 * that type and builds the adapter over mData, lazyLoad fetches page 1 the first time, and
 * loadMoreDate asks for further pages. The presenter answers through onGetCustomList or onError,
 * which append results, toggle the empty-data layout and lower the loading counter raised by
 * getData. Every request is therefore expected to end in exactly one of those two callbacks.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.os.Bundle;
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
import com.wellatro.ydstore.model.manager.CustomManagerListRes;
import com.wellatro.ydstore.presenter.CustomManagerListPresenter;
import com.wellatro.ydstore.ui.adapter.CustomManagerListAdapter;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ICustomManagerListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomManagerListFragment extends BaseMvpFragment<CustomManagerListPresenter>
        implements ICustomManagerListView {

    @BindView(R.id.no_data_layout)
    View no_data_layout;

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Count of requests still awaiting a reply, raised by startLoading and lowered by endLoading.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    private CustomManagerListAdapter mAdapter;
    /**
     * Zero until processLogic reads the argument.
     */
    private int mCustomListType = 0;
    /**
     * Accumulates every page received; results are only ever appended.
     */
    private List<CustomManagerListRes> mData = new ArrayList<>();

    /**
     * The type is stored under "custom_list_type", the key processLogic reads.
     */
    public static CustomManagerListFragment newInstance(int customListType) {
        CustomManagerListFragment frg = new CustomManagerListFragment();
        Bundle arg = new Bundle();
        arg.putInt("custom_list_type",customListType);
        frg.setArguments(arg);
        return frg;
    }
    @Override
    protected CustomManagerListPresenter createPresenter() {
        return new CustomManagerListPresenter(this);
    }
    /**
     * Raises the counter and shows the loading overlay; endLoading hides it only when the count
     * returns to zero, so overlapping requests keep it visible until the last one finishes.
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
        return inflater.inflate(R.layout.fragment_custom_manager_list, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        mCustomListType = getArguments().getInt("custom_list_type");
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
    }

    @Override
    protected void setListener() {
        // mAdapter is assigned only in createAdapter, called from processLogic, so processLogic
        // must have run before this listener is set.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.click(position);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Only an empty list triggers a load, so showing the fragment again keeps the loaded pages
        // instead of appending page 1 a second time.
        if (mData.size() == 0) {
            getData(1);
        }
    }

    @Override
    protected void loadMoreDate(int page) {
        super.loadMoreDate(page);
        // Integer.MIN_VALUE marks that the last page has already been reached: the user gets a
        // toast and no request goes out.
        if (page == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            getData(page);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // The empty layout is shown only when nothing has been loaded yet; a failed later page
        // leaves earlier rows visible.
        if(mData.size()==0) {
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onGetCustomList(YDModelResult<PageResponse<CustomManagerListRes>> customManagerListRes) {
        if (customManagerListRes != null) {
            if (customManagerListRes.getCode() == 0) {
                // An empty or missing list adds nothing and skips the refresh call, so the
                // last-page flag from that response is not passed on.
                if (customManagerListRes.getRealData().getList() != null && customManagerListRes.getRealData().getList().size() > 0) {
                    mData.addAll(customManagerListRes.getRealData().getList());
                    // Passes whether the server marked this as the last page (getIsLastPage equal
                    // to 1), together with the range from 0 to the new size.
                    notifyDataSetChanged(customManagerListRes.getRealData().getIsLastPage() == 1, 0, mData.size() );
                }
            } else {
                // dealCodeError gets the first chance at a non-zero code; the server message is
                // toasted only when it returns false.
                if (!dealCodeError(customManagerListRes)) {
                    ToastUtils.showToast(customManagerListRes.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        if(mData.size()==0) {
            no_data_layout.setVisibility(View.VISIBLE);
        }else{
            no_data_layout.setVisibility(View.GONE);
        }
        endLoading();
    }

    private void getData(int page) {
        startLoading();
        mvpPresenter.doGetCustomManagerList(mCustomListType, page);
    }

    public CustomManagerListAdapter createAdapter() {
        return mAdapter = new CustomManagerListAdapter(mData);
    }
}
