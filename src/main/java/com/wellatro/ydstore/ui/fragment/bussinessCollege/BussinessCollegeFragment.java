/*
 * Shows a paged list of NoticeItem entries in a RecyclerView and opens an item's URL as a web page
 * when it is tapped. lazyLoad fetches page 1 when the list is empty, and loadMoreDate asks for
 * later pages. Both go through the presenter, whose result reaches onGetBussinessCollegeList or
 * onError. Those callbacks append to mData, set the empty-state view and release the loading
 * counter.
 */
package com.wellatro.ydstore.ui.fragment.bussinessCollege;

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
import com.wellatro.ydstore.presenter.BussinessCollegePresenter;
import com.wellatro.ydstore.ui.adapter.BussinessCollegeAdapter;
import com.wellatro.ydstore.utils.ClickUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IBussinessCollegeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @描述: 易点商学院
 */
public class BussinessCollegeFragment extends BaseMvpFragment<BussinessCollegePresenter> implements IBussinessCollegeView {

    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Counts requests in flight so the loading view stays up until the last reply. For example,
     * two overlapping requests raise it to 2; the first reply drops it to 1 and the view stays
     * shown; the second drops it to 0 and hides it.
     */
    AtomicInteger networkCount = new AtomicInteger(0);//加载计数


    /**
     * Collects the items of every page received; the adapter is built from it and clicks index
     * into it by position.
     */
    private List<NoticeItem> mData = new ArrayList<>();


    //==============================常用全局变量==============================
    private BaseQuickAdapter mAdapter;


    @Override
    protected BussinessCollegePresenter createPresenter() {
        return new BussinessCollegePresenter(this);
    }


    private void startLoading() {
        synchronized (this) {
            synchronized (BussinessCollegeFragment.this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            synchronized (BussinessCollegeFragment.this) {
                // Hides the loading view only when this reply is the last outstanding one.
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bussiness_college, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
        navigation_bar_back.setVisibility(View.GONE);
        navigation_bar_title.setText("易点商学院");
    }

    @Override
    protected void processLogic() {
        //获取并设置RecyclerView
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The web page opens only when ClickUtils.isFastClick returns false.
                if (!ClickUtils.isFastClick()) {
                    UIHelper.showWeb(getActivity(), mData.get(i).getUrl(), "内容详情");
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Fetches only when nothing is loaded yet, so showing the fragment again does not append
        // page 1 a second time.
        if (mData.size() == 0) {
            getData(1);
        }
    }

    @Override
    protected void loadMoreDate(int pageNum) {
        //加载更多 这个方法还有pageNum 可以传给服务器
        super.loadMoreDate(pageNum);
        //已是最后一页
        if (pageNum == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE is the value this method treats as having no further page, so it
            // only shows a toast and takes no loading count.
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            startLoading();
            mvpPresenter.doGetBussinessCollegeList(pageNum);
        }

    }


    /**
     * 获取易点商学院列表
     */
    private void getData(int pageNum) {
        startLoading();
        mvpPresenter.doGetBussinessCollegeList(pageNum);
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new BussinessCollegeAdapter(mData);
        return mAdapter;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onGetBussinessCollegeList(YDModelResult<PageResponse<NoticeItem>> response) {
        if (response != null) {
            if (response.getCode() != 0) {
                // A nonzero code is a failure; the server message is shown only when dealCodeError
                // returns false.
                if (!dealCodeError(response)) {
                    ToastUtils.showToast(response.getMessage());
                }
            } else {
                // A null or empty page adds nothing, so mData and the adapter stay unchanged.
                // getIsLastPage() equal to 1 marks the final page.
                if (response.getRealData().getList() != null && response.getRealData().getList().size() > 0) {
                    mData.addAll(response.getRealData().getList());
                    //全部加载完毕=1
                    notifyDataSetChanged(response.getRealData().getIsLastPage() == 1, 0, mData.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs after every outcome, so the empty-state view follows mData and each request
        // releases its loading count exactly once.
        noDataLayoutShow();
        endLoading();
    }

    private void noDataLayoutShow() {
        // Errors keep items already loaded, so the empty-state view appears only when none have
        // arrived.
        if (mData.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
