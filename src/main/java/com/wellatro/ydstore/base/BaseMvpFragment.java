/*
 * Adds three things to BaseFragment: a presenter built in onCreate and detached in onDestroy, a
 * paged RecyclerView setup, and handling of the expired-login code. Paging keeps two pieces of
 * state, the adapter and the last-page flag. The load-more listener turns the adapter's item count
 * into the next page number. Subclasses fetch that page in loadMoreDate and report back through
 * notifyDataSetChanged, and refreshData clears the flag before reloading.
 */
package com.wellatro.ydstore.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.ToastUtils;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    //登录失效
    public static final int CODE_TOKEN_INVALID = 1001;
    //每页条数
    private static final int PAGE_SIZE = 10;

    protected P mvpPresenter;
    private BaseQuickAdapter mBaseAdapter;
    private boolean mIsLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter already exists when processLogic and
        // the other view steps run.
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    //列表
    protected void initCommonRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        initRecyclerView(adapter, decoration, new LinearLayoutManager(getContext()));
    }

    //网格列表
    protected void initGridRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration, int spanCount) {
        initRecyclerView(adapter, decoration, new GridLayoutManager(getContext(), spanCount));
    }

    private void initRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration,
                                  RecyclerView.LayoutManager layoutManager) {
        // Needs rootView already inflated with a RecyclerView whose id is recyclerView, so call
        // this from bindViews or later.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        mBaseAdapter = adapter;
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is the number of full pages already shown plus one: 20 items gives
                // 20/10+1 = 3, and 25 items also gives 3. After a last page, the sentinel
                // Integer.MIN_VALUE is passed instead.
                loadMoreDate(mIsLastPage ? Integer.MIN_VALUE
                        : mBaseAdapter.getItemCount() / PAGE_SIZE + 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 一页数据加载完成
     *
     * @param isLastPage 是否最后一页
     */
    protected void notifyDataSetChanged(boolean isLastPage, int positionStart, int itemCount) {
        // positionStart and itemCount are not used; only the last-page flag and the load-more
        // completion reach the adapter.
        mIsLastPage = isLastPage;
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataChangedAfterLoadMore(true);
        }
    }

    /**
     * 加载下一页
     *
     * @param nextPage 页码，Integer.MIN_VALUE 表示已经是最后一页
     */
    protected void loadMoreDate(int nextPage) {
    }

    //重新加载
    protected void refreshData() {
        // Clearing the flag first makes the next load-more request ask for a real page number
        // again.
        mIsLastPage = false;
        if (mBaseAdapter != null) {
            mBaseAdapter.openLoadMore(PAGE_SIZE, true);
        }
    }

    /**
     * 处理接口返回的错误码
     *
     * @return 登录失效已处理时返回true
     */
    protected boolean dealCodeError(YDModelResult result) {
        // Only code 1001 is handled here: a toast shows the message, the stored access token is
        // blanked, and the login screen opens. Any other code, or a null result, returns false for
        // the caller to handle.
        if (result != null && result.getCode() == CODE_TOKEN_INVALID) {
            ToastUtils.showToast(result.getMessage());
            SharedPreferencesMgr.setString("accessToken", "");
            UIHelper.showLogin(mContext);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
