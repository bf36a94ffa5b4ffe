/*
 * Shows one commodity's detail rows in a list, fetched once through GoodsDetailPresenter for the
 * goods ID given to newInstance. lazyLoad starts the request only while no response is stored, and
 * onGetGoodsDetail or onError finishes it, updating the empty-state view and the loading overlay.
 * The overlay is driven by a shared request counter, so every startLoading needs a matching
 * endLoading. Tapping a row flagged as having a next level opens ManagerActivity on the goods-deal
 * screen, passing the goods ID, the name and a type chosen from the row's key.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.os.Bundle;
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
import com.wellatro.ydstore.model.manager.CommodityDetailItem;
import com.wellatro.ydstore.model.manager.CommodityDetailRes;
import com.wellatro.ydstore.presenter.GoodsDetailPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.GoodsDetailAdapter;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IGoodsDetailView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 商品明细
 */

public class GoodsDetailFragment extends BaseMvpFragment<GoodsDetailPresenter> implements IGoodsDetailView {

    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    private long goodsId;//商品ID
    /**
     * Backing list handed to GoodsDetailAdapter; rows are appended here and the adapter is then
     * notified, so this list object must not be replaced.
     */
    private List<CommodityDetailItem> mData = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    /**
     * Last successful response; it stays null until a non-empty list arrives. It both gates
     * refetching in lazyLoad and supplies the goods ID and name for row clicks.
     */
    private CommodityDetailRes res;
    /**
     * Number of requests in flight; the loading overlay stays visible until it drops back to zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    /**
     * Stores the ID under the "goodsid" key that processLogic reads back, so both places must use
     * the same key.
     */
    public static GoodsDetailFragment newInstance(long goodsId) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("goodsid", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void endLoading() {
        synchronized (this) {
            synchronized (this) {
                // Example: two startLoading calls raise the count to 2; the first endLoading
                // leaves 1 and keeps the overlay shown, and only the second hides it.
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_goods_detail, null);
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // Arguments exist only when the fragment was built through newInstance; getLong yields 0
        // if the key is absent.
        goodsId = getArguments().getLong("goodsid");
        // createAdapter also assigns mAdapter, which setListener dereferences, so this must run
        // before that listener is attached.
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
        navigation_bar_title.setText("商品明细");
        navigation_bar_right.setText("解释说明");
        navigation_bar_right.setTextColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWeb(getActivity(), null, "名词解释", 1);
            }
        });
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Indexes the same list the adapter renders, so position i is that row; res is
                // non-null here because rows are only ever added in the same step that sets res.
                CommodityDetailItem item = mData.get(i);
                if (item.isNext()) {
                    Intent intent = new Intent(getActivity(), ManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goodsid", res.getGoodsId());
                    bundle.putString("goodsname", res.getGoodsName());
                    // Maps the row's key to a type: cumulative purchases 0, cumulative sales 1,
                    // returns 2. Any other key leaves type unset, which Bundle.getInt later reads
                    // as 0.
                    if ("累计采购".equals(item.getKey())) {
                        bundle.putInt("type", 0);
                    } else if ("累计销售".equals(item.getKey())) {
                        bundle.putInt("type", 1);
                    } else if ("退货".equals(item.getKey())) {
                        bundle.putInt("type", 2);
                    }
                    intent.putExtra("bundle", bundle);
                    // ManagerFragmentFactory turns this extra and the bundle into a
                    // StoreGoodsDealFragment built from type, goodsid and goodsname.
                    intent.putExtra("fragment", ManagerActivity.StoreGoodsDealFragment);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips the fetch once a non-empty result is stored, so coming back to the fragment does
        // not append the same rows twice. An empty or failed response leaves res null, and the
        // next lazyLoad retries.
        if (res == null) {
            startLoading();
            mvpPresenter.doGetCommodityDetail(goodsId);
        }
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new GoodsDetailAdapter(mData);
        return mAdapter;
    }

    @Override
    public void onError(final Throwable e) {
        // Shows the empty state and then releases this request's share of the loading counter.
        noDataLayout.setVisibility(View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetGoodsDetail(YDModelResult<CommodityDetailRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // Only a non-empty list is kept; an empty list leaves res null and mData untouched
                // and falls through to the empty-state check below.
                if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
                    res = result.getRealData();
                    mData.addAll(result.getRealData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // dealCodeError from the base class handles the error code first; the message
                // toast appears only when it returns false.
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        // Because mData only grows together with res, it is empty here unless some response has
        // succeeded.
        if (mData.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // Runs on every branch, including a null result, so the count raised in lazyLoad comes
        // back down.
        endLoading();
    }
}
