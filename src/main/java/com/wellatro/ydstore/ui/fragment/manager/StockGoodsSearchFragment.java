/*
 * Searches stock goods by the keyword in the search box and shows the paged results, pre-filling
 * each result's chosen quantity from a selection map passed in through the arguments. The confirm
 * button, or the keyboard's search, send or enter action, clears the list and asks the presenter
 * for page 1. Load-more asks for later pages using whatever text the box holds at that moment.
 * Each response is appended to mData, which the adapter shares, and only the new range is
 * signalled. A counter of outstanding requests keeps the loading overlay up until all of them have
 * answered.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.presenter.StockGoodsSearchPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.StockGoodsListAdapter;
import com.wellatro.ydstore.utils.SerializableHashMap;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IStockGoodsSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StockGoodsSearchFragment extends BaseMvpFragment<StockGoodsSearchPresenter> implements IStockGoodsSearch {
    @BindView(R.id.search_clear)
    ImageView search_clear;//清理搜索内容
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.navigation_bar_back)//返回
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_right) //确定
    TextView navigation_bar_right;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    private BaseQuickAdapter mAdapter;
    /**
     * Holds chosen goods keyed by id as a string, filled in processLogic from the arguments. It is
     * only read, to give search results their chosen quantity.
     */
    private Map<String, QueryStockGoodsRes> map = new HashMap<>();
    /**
     * Raised before each query and lowered once by each response or error, so the overlay hides
     * only when it returns to zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    private List<QueryStockGoodsRes> mData = new ArrayList<>();

    /**
     * The map is stored under "data" and must be present, because processLogic casts and unwraps
     * it directly.
     */
    public static StockGoodsSearchFragment newInstance(SerializableHashMap map) {
        StockGoodsSearchFragment fragment = new StockGoodsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call must be matched by one endLoading, or the overlay stays shown.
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
    protected StockGoodsSearchPresenter createPresenter() {
        return new  StockGoodsSearchPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_stock_goods_search, null);
        // Views are bound here, which leaves bindViews with nothing to do.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    protected void bindViews(View rootView) {

    }

    @Override
    protected void processLogic() {
        HashMap<String, QueryStockGoodsRes> data = ((SerializableHashMap) getArguments().getSerializable("data")).getMap();
        // The entries are added to the fragment's own map, and lookups during the search use that
        // map.
        map.putAll(data);
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole hosting activity rather than only this fragment.
                getActivity().finish();
            }
        });
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm clears the old results before rerunning the search from page 1, so old
                // and new results are not mixed.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData(1);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit shows the cursor again, and getData hides it when a search runs.
                search.setCursorVisible(true);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box has text. INVISIBLE keeps its place in
                // the layout.
                if (editable.length() > 0) {
                    search_clear.setVisibility(View.VISIBLE);
                } else {
                    search_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The enter key counts only on ACTION_DOWN, so one press does not search twice,
                // once on down and once on up. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    getData(1);
                    return true;
                }
                return false;
            }
        });
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this icon. It does not
                // rerun the search.
                search.setText("");
            }
        });
    }

    @Override
    protected void loadMoreDate(int nextPage) {
        super.loadMoreDate(nextPage);
        // Integer.MIN_VALUE is treated as "no further page": it shows a last-page toast and sends
        // no request.
        if (nextPage == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }
        getData(nextPage);
    }
    /**
     * The keyword is read on every call, so a later page uses the box's current text even if it
     * changed after page 1.
     */
    private void getData(int nextPage) {
        //隐藏软键盘 消除光标

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

        search.setCursorVisible(false);
        String keyWords = search.getText().toString();
        // The loading count goes up before the presenter call. The matching decrease comes in
        // onGetQueryStockGoodsRes or onError.
        startLoading();
        mvpPresenter.doQueryStockGoods(nextPage, keyWords);
    }

    /**
     * Shows no toast. It only refreshes the empty view and releases the loading count.
     */
    @Override
    public void onError(Throwable e) {
        noDataLayoutShow();
        endLoading();
    }

    @Override
    public void onGetQueryStockGoodsRes(YDModelResult<PageResponse<QueryStockGoodsRes>> queryStockGoodsResList) {

        if (queryStockGoodsResList != null) {
            if (queryStockGoodsResList.getCode() != 0) {
                if (!dealCodeError(queryStockGoodsResList)) {
                    ToastUtils.showToast(queryStockGoodsResList.getMessage());
                }
            } else if (queryStockGoodsResList.getRealData().getList() != null && queryStockGoodsResList.getRealData().getList().size() > 0) {

                for (int i = 0; i < queryStockGoodsResList.getRealData().getList().size(); i++) {

                    QueryStockGoodsRes goods = queryStockGoodsResList.getRealData().getList().get(i);

                    // Results already chosen take their quantity from map, looked up by id as a
                    // string.
                    if (map.containsKey(goods.getId() + ""))
                        goods.setChoiceNum(map.get(goods.getId() + "").getChoiceNum());
                    mData.add(goods);
                }
                // Only the appended range is signalled, since no header row is inserted here. For
                // example, with 20 rows shown and a page of 10, mData grows to 30 and the call
                // gets start 20 and count 10.
                notifyDataSetChanged(
                        queryStockGoodsResList.getRealData().getIsLastPage() == 1,
                        mData.size() - queryStockGoodsResList.getRealData().getList().size(),
                        queryStockGoodsResList.getRealData().getList().size());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs after every outcome, so empty or failed searches still update the empty view and
        // release the count.
        noDataLayoutShow();
        endLoading();

    }

    private BaseQuickAdapter createAdapter() {
        // Passes ManagerActivity.StockGoodsSearchFragment as the adapter's type, rather than a
        // type read from the arguments.
        mAdapter = new StockGoodsListAdapter(this, mData, ManagerActivity.StockGoodsSearchFragment);
        return mAdapter;
    }

    private void noDataLayoutShow() {
        // The empty view shows only when mData holds nothing, whether from no matches or from a
        // failed first page.
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
