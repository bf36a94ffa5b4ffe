/*
 * Lets the user pick a dormitory from a paged server list filtered by a search key. Editing the
 * search box stores the key in the adapter and reloads page 1. lazyLoad fetches the first page
 * when the list is empty, and load-more fetches later pages with the stored key. Replies are
 * appended to mData, which the adapter displays. Tapping a row returns that DormitoryRes to the
 * calling activity with result code 1. networkCount keeps the loading overlay up until every
 * outstanding request has answered.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.DormitoryRes;
import com.wellatro.ydstore.presenter.SelectDormitoryPresenter;
import com.wellatro.ydstore.ui.adapter.DormotoryAdapter;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ISelectDormitoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SelectDormitoryFragment extends BaseMvpFragment<SelectDormitoryPresenter> implements ISelectDormitoryView {

    @BindView(R.id.navigation_bar_divide)
    View navigation_bar_divide;
    //初始化导航栏
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_clear)
    ImageView search_clear;

    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * The list handed to the adapter in createAdapter. Clearing or appending here and then
     * notifying updates the rows, and click positions index into it.
     */
    private List<DormitoryRes> mData = new ArrayList<>();
    private DormotoryAdapter mAdapter;

    public static SelectDormitoryFragment newInstance() {
        SelectDormitoryFragment fragment = new SelectDormitoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SelectDormitoryPresenter createPresenter() {
        return new SelectDormitoryPresenter(this);
    }

    /**
     * Rises once per request and falls once per reply or error, and the overlay hides only at 0.
     * Example: two quick keystrokes raise it to 2, the first reply brings it to 1 and the overlay
     * stays, the second brings it to 0.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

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
        return inflater.inflate(R.layout.fragment_select_dormitory, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against rootView rather than the view parameter.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        navigation_bar_divide.setVisibility(View.INVISIBLE);
        navigation_bar_title.setText("选择寝室");
        search.setHint("请输入寝室号");
        // mAdapter is assigned inside createAdapter. setListener and getData dereference it, so
        // they depend on this call having run.
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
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
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, stores the new key in the adapter for
                // load-more and restarts from page 1.
                search_clear.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                mAdapter.changeKey(editable.toString());
                getData(editable.toString(), 1);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only hides the keyboard, because searching already happens on each text change.
                // Returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which reloads the unfiltered list.
                search.setText("");
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reuses the activity's own intent as result data, putting the chosen row under
                // "dormitory".
                Intent intent = getActivity().getIntent();
                intent.putExtra("dormitory", mData.get(position));
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips fetching when rows already exist, so revisiting the fragment does not reload.
        if (mData.size() == 0) {
            getData("", 1);
        }
    }

    private BaseQuickAdapter createAdapter() {
        return (mAdapter = new DormotoryAdapter(mData));
    }

    private void getData(String key, int currentPage) {
        // Page 1 starts a new list and later pages append. Notifying before the request removes
        // stale rows at once.
        if (currentPage == 1) {
            mData.clear();
        }
        mAdapter.notifyDataSetChanged();
        startLoading();
        mvpPresenter.doGetDormitoryList(key, currentPage);
    }

    @Override
    protected void loadMoreDate(int currentPage) {
        super.loadMoreDate(currentPage);
        // Integer.MIN_VALUE is the marker for having no further page, so a toast is shown instead
        // of a request.
        if (currentPage == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
        } else {
            getData(mAdapter.getKey(), currentPage);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(e.getMessage());
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onGetDormitoryList(YDModelResult<PageResponse<DormitoryRes>> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // A null or empty page adds nothing and skips the notify. Otherwise
                // getIsLastPage() == 1 is passed as the last-page flag with the range 0 to the new
                // size.
                if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
                    mData.addAll(result.getRealData().getList());
                    notifyDataSetChanged(result.getRealData().getIsLastPage() == 1, 0, mData.size());
                }
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Both the success and failure paths refresh the empty-state view and release one loading
        // count.
        noDataLayoutShow();
        endLoading();
    }

    private void noDataLayoutShow() {
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
