/*
 * Runs the goods purchase and return request screen: a classification list, a child goods list
 * fragment in the content area, and a bottom bar with unit count, total price and submit. The
 * presenter loads classifications, and the first is selected and handed to the child list through
 * IStockGoodsListView; later selections follow adapter item clicks. Chosen goods arrive by local
 * broadcast with action TAG and are kept in choicedStock by id, and each change re-renders the
 * bottom bar. Submitting opens a confirmation dialog; the order is sent when a remark comes back
 * through the same receiver. startLoading and endLoading count requests in flight so the loading
 * view hides only when all have answered.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.GoodsStockOrderItem;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.presenter.StoreGoodsPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.StockClassifyAdapter;
import com.wellatro.ydstore.utils.SerializableHashMap;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.utils.UIUtil;
import com.wellatro.ydstore.view.IStockGoodsListView;
import com.wellatro.ydstore.view.IStockGoodsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商品采购 商品申请退货
 */

public class StockGoodsFragment extends BaseMvpFragment<StoreGoodsPresenter> implements IStockGoodsView {
    /**
     * These are extra keys, not intent actions: the receiver branches on which of these extras an
     * intent carries.
     */
    public final static String RemarkAction = "RemarkAction";
    public final static String DataAction = "QueryStockGoodsRes";
    public final static String ClearAction = "ClearAction";
    public final static String SubmitAction = "SubmitAction";

    /**
     * Also the single action the local receiver is registered for, so a sender must set this
     * action and one of the extra keys above.
     */
    public final static String TAG = StockGoodsFragment.class.getName();

    /**
     * Request code for the payment screen; onActivityResult closes this screen when that request
     * returns result code 0.
     */
    public final static int PaymentFinish = 1;

    /**
     * Read from the arguments in processLogic; it picks the title, notice, search icon and dialog
     * text for purchase or return mode.
     */
    private int mStockGoodsType = 0;


    /**
     * Requests started but not yet answered; the loading overlay stays visible while this is above
     * zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    @BindView(R.id.navigation_bar)
    transient RelativeLayout navigation_bar;// 导航条
    @BindView(R.id.navigation_bar_back)
    transient TextView navigation_bar_back;// 返回
    @BindView(R.id.navigation_bar_title)
    transient TextView navigation_bar_title;// 标题
    @BindView(R.id.navigation_bar_search)
    transient ImageView navigation_bar_search;// 搜索

    @BindView(R.id.notice)
    transient TextView notice;                // 通知
    @BindView(R.id.notice_iv)
    transient ImageView notice_iv;                // 通知
    @BindView(R.id.notice_ll)
    transient LinearLayout notice_ll;                // 通知

    @BindView(R.id.notice_place_holder)
    transient TextView notice_place_holder;                // 通知


    @BindView(R.id.shopping_bottom)
    transient RelativeLayout shopping_bottom;

    @BindView(R.id.shopping_cart)
    transient ImageView shoppingCart;                // 购物车
    @BindView(R.id.shopping_badge)
    transient TextView shoppingBadge;                // 购物车数量
    @BindView(R.id.shopping_price)
    transient TextView shoppingPrice;                // 购物车价格
    @BindView(R.id.tv_min_price)
    transient TextView minShoppingPrice;                // 最低采购底价
    @BindView(R.id.submit)
    transient TextView submit;                 //  提交

    @BindView(R.id.loading_view_ll)
    transient View loading_view_ll;

    protected BaseQuickAdapter mAdapter;

    private List<StockClassifyItem> mDatas = new ArrayList<>();

    private StockClassifyRes mStockClassifyRes;

    private SelectGoodsBroadcastReceiver broadcastReceiver;

    /**
     * Cart keyed by goods id as a string. updateChoicedStock keeps only entries with a nonzero
     * count, so each value feeds the badge and total. The map itself is handed to the search
     * screen, the cart dialog and shoppingCatGoods.
     */
    private HashMap<String, QueryStockGoodsRes> choicedStock = new HashMap<>();

    /**
     * Points at the child list fragment created in processLogic; selections and refreshes are
     * pushed through it, so it must be set before any item click or broadcast arrives.
     */
    private transient IStockGoodsListView iStockGoodsListView;

    /**
     * The type goes into the arguments under the same key that createPresenter and processLogic
     * read back.
     */
    public static StockGoodsFragment newInstance(int goodsType) {
        StockGoodsFragment stockGoodsFragment = new StockGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("mStockGoodsType", goodsType);
        stockGoodsFragment.setArguments(args);
        return stockGoodsFragment;
    }

    /**
     * Every start must be matched by exactly one endLoading; each presenter callback, onError
     * included, ends once.
     */
    private synchronized void startLoading() {
        synchronized (StockGoodsFragment.this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    private synchronized void endLoading() {
        synchronized (StockGoodsFragment.this) {
            // Example: two requests raise the count to 2; the first reply drops it to 1 and keeps
            // the overlay, the second drops it to 0 and hides it.
            int count = networkCount.decrementAndGet();
            if (count == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected StoreGoodsPresenter createPresenter() {
        // Reads the type straight from the arguments instead of from mStockGoodsType, which
        // processLogic fills.
        return StoreGoodsPresenter.newInstance(getArguments().getInt("mStockGoodsType"), this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_stock_goods, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Binds against the base class's rootView field; StockGoodsFragment_ViewBinding fills the
        // annotated fields.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // The type must be set before updateViewAttri reads it, and the adapter must exist before
        // it is given to the recycler view.
        mStockGoodsType = getArguments().getInt("mStockGoodsType");

        updateViewAttri();

        createAdapter();

        initCommonRecyclerView(mAdapter, null);

        // The child list gets the type and a null second argument; keeping it as
        // iStockGoodsListView lets this fragment drive it.
        StockGoodsListFragment stockGoodsListFragment = StockGoodsListFragment.newInstance(mStockGoodsType, null);
        iStockGoodsListView = stockGoodsListFragment;
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, stockGoodsListFragment).commit();
        getChildFragmentManager().beginTransaction().show(stockGoodsListFragment);

        // Renders the empty cart: the badge is hidden and the price shows a total of 0.
        updateBottom();
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_title.setTextColor(Color.WHITE);

        // The notice stays hidden until onGetStockGoods loads data in purchase mode.
        notice_ll.setVisibility(View.GONE);
        notice_place_holder.setVisibility(View.GONE);

        Drawable leftIcon = getResources().getDrawable(R.mipmap.left_arrow_white);
        //此为Drawable提供大小,必须的步骤
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        //画在左边
        navigation_bar_back.setCompoundDrawables(leftIcon, null, null, null);
        navigation_bar_back.setTextColor(Color.WHITE);

        // Purchase mode leaves the title empty until the warehouse name arrives and shows search;
        // return mode uses a fixed title and hides search. Any other type matches neither case and
        // keeps the layout defaults.
        switch (mStockGoodsType) {
            case ManagerActivity.StockBuyFragment:
                navigation_bar_title.setText("");
                navigation_bar_search.setVisibility(View.VISIBLE);

                break;
            case ManagerActivity.ApplyForReturnGoodsFragment:
                navigation_bar_title.setText("申请退货");
                navigation_bar_search.setVisibility(View.GONE);
                break;

        }
    }

    private void createAdapter() {
        mAdapter = new StockClassifyAdapter(mDatas);
    }


    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        navigation_bar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current cart goes to the search screen in a serializable wrapper placed
                // inside a bundle extra.
                SerializableHashMap serializableHashMap = new SerializableHashMap();
                serializableHashMap.setMap(choicedStock);

                Intent intent = new Intent(StockGoodsFragment.this.getActivity(), ManagerActivity.class);
                intent.putExtra("fragment", ManagerActivity.StockGoodsSearchFragment);

                Bundle data = new Bundle();
                data.putSerializable("data", serializableHashMap);

                intent.putExtra("bundle", data);
                getActivity().startActivity(intent);
            }
        });

        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A limit of 100 lines marks the expanded state; any other limit counts as
                // collapsed and expands on the next click.
                if (notice.getMaxLines() == 100) {
                    notice.setMaxLines(1);
                    notice_iv.setImageResource(R.mipmap.down_arrow);
                } else {
                    notice.setMaxLines(100);
                    notice_iv.setImageResource(R.mipmap.up_arrow);
                }
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StockClassifyAdapter stockClassifyAdapter = (StockClassifyAdapter) mAdapter;
                // The position is set on the adapter, the child list loads that classification,
                // and the full refresh redraws the highlight.
                stockClassifyAdapter.selectedItem = position;

                iStockGoodsListView.onSelectedClassify(mDatas.get(position));

                mAdapter.notifyDataSetChanged();
            }
        });

        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SerializableHashMap cartGoods = new SerializableHashMap();
                cartGoods.setMap(choicedStock);

                // The cart dialog gets the cart map and the loaded classification response, which
                // is still null until onGetStockGoods succeeds.
                StockGoodsShoppingCart fragment = StockGoodsShoppingCart.newInstance(cartGoods, StockGoodsFragment.this.mStockClassifyRes);
                fragment.setCancelable(true);
                fragment.show(StockGoodsFragment.this.getChildFragmentManager(), "tag");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Registered for action TAG and unregistered in onDestroy; the receiver calls back into
        // this fragment to update the cart, clear it, open the submit dialog or send the order.
        broadcastReceiver = SelectGoodsBroadcastReceiver.newInstance(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(TAG);
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }


    @Override
    public void onGetStockGoods(YDModelResult<StockClassifyRes> result) {
        // A null result or a nonzero code ends in a toast; dealCodeError handles the code first,
        // and the server message is shown only when it returns false. endLoading runs on every
        // path.
        if (result != null) {
            if (result.getCode() == 0) {
                mStockClassifyRes = result.getRealData();
                if (mStockGoodsType == ManagerActivity.StockBuyFragment) {
                    notice.setText(mStockClassifyRes.getNotice());

                    notice_ll.setVisibility(View.VISIBLE);
                    notice_place_holder.setVisibility(View.VISIBLE);

                    navigation_bar_title.setText(mStockClassifyRes.getWarehouseName());
                }

                // Classifications are appended, not replaced; lazyLoad requests data only while
                // this list is empty, so a successful load fills it once.
                mDatas.addAll(mStockClassifyRes.getCatList());
                if (mDatas.size() > 0) {
                    // The first classification is marked selected and sent to the child list so
                    // goods appear without a click.
                    mDatas.get(0).setSelected(true);
                    mAdapter.notifyDataSetChanged();

                    iStockGoodsListView.onSelectedClassify(mDatas.get(0));
                }

                // The minimum price line is visible only in purchase mode, though its text is set
                // in both modes.
                UIUtil.setVisibility(minShoppingPrice, mStockGoodsType == ManagerActivity.StockBuyFragment);
                minShoppingPrice.setText("当前最低采购底价" + StringUtils.realMoneySymbol(mStockClassifyRes.minPrice) + "元");
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onSubmitStockOrder(YDModelResult<SubmitStockOrderRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                SubmitStockOrderRes res = result.getRealData();

                // An isNeedPayment of 1 opens the payment screen for this order and waits for its
                // result; any other value closes the screen at once.
                if (res.getIsNeedPayment() == 1) {
                    Intent intent = new Intent(getActivity(), ManagerActivity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("order", res);

                    intent.putExtra("fragment", ManagerActivity.PaymentFragment);
                    intent.putExtra("bundle", data);

                    startActivityForResult(intent, PaymentFinish);
                } else {
                    getActivity().finish();
                }
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onSubmitReturnOrder(YDModelResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                ToastUtils.showToast("提交成功");
                // Result code 1 goes back to the activity that opened this screen before it
                // closes.
                getActivity().setResult(1);
                getActivity().finish();
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onError(Throwable error) {

        // Ends loading first so the request count stays balanced when a call fails.
        endLoading();
        ToastUtils.showToast(getString(R.string.intf_request_error));

        error.printStackTrace();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Requests classifications only while none are held; after a failed load the list is still
        // empty, so the next lazyLoad call tries again.
        if (mDatas.size() == 0) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 from the payment request closes this screen.
        if (requestCode == PaymentFinish && resultCode == 0) {
            getActivity().finish();
        }
    }

    private void getData() {
        startLoading();
        mvpPresenter.doGetStockClassifyType();
    }


    /**
     * Sums price times chosen count over the cart. Example: prices 250 and 1000 with counts 2 and
     * 1 give 1500, in the unit getPrice returns, which realMoney formats.
     */
    private long getTotalPrice() {
        long totalPrice = 0;

        for (Iterator iterator = choicedStock.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            QueryStockGoodsRes stockGoodsRes = choicedStock.get(key);

            totalPrice = totalPrice + stockGoodsRes.getPrice() * stockGoodsRes.getChoiceNum();
        }

        return totalPrice;
    }

    /**
     * Counts units, not distinct goods: entries with counts 2 and 3 give 5.
     */
    private int getCount() {
        int count = 0;

        for (Iterator iterator = choicedStock.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            QueryStockGoodsRes stockGoodsRes = choicedStock.get(key);

            count = count + stockGoodsRes.getChoiceNum();
        }

        return count;
    }

    /**
     * Null data is ignored. The child list is refreshed first, then the goods id as a string is
     * used as the key: a count of 0 removes the entry, any other count inserts or replaces it, so
     * repeated broadcasts for the same goods keep one entry.
     */
    private void updateChoicedStock(QueryStockGoodsRes stockGoodsRes) {
        if (stockGoodsRes == null) {
            return;
        }

        iStockGoodsListView.onRefreshData(stockGoodsRes);

        if (stockGoodsRes.getChoiceNum() == 0) {
            choicedStock.remove(stockGoodsRes.getId() + "");
        } else {
            choicedStock.put(stockGoodsRes.getId() + "", stockGoodsRes);
        }

        updateBottom();
    }

    private void updateBottom() {
        int count = getCount();
        shoppingBadge.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        // Example: 150 units shows 99+, 7 shows 7, and 0 hides the badge.
        shoppingBadge.setText(count > 99 ? "99+" : (count + ""));
        shoppingPrice.setText(StringUtils.realMoney(getTotalPrice()));
    }

    private void clearDatas() {
        // Resets the count on each stored entry before the map is emptied, then passes null to the
        // child list's refresh and redraws the bottom bar.
        for (Iterator iterator = choicedStock.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            QueryStockGoodsRes stockGoodsRes = choicedStock.get(key);

            stockGoodsRes.setChoiceNum(0);
        }

        choicedStock.clear();

        iStockGoodsListView.onRefreshData(null);

        updateBottom();

    }


    /**
     * Only opens the confirmation dialog with mode-specific text; submitReq runs later, when an
     * intent with the RemarkAction extra reaches the receiver.
     */
    private void submit() {
        String title = getResources().getString(R.string.manager_stock_submit_title);
        String message = getResources().getString(R.string.manager_stock_submit_msg);

        if (mStockGoodsType == ManagerActivity.ApplyForReturnGoodsFragment) {
            title = getResources().getString(R.string.manager_return_submit_title);
            message = getResources().getString(R.string.manager_return_submit_msg);
        }

        SubmitStockOrderDialogFragment submitStockOrderDialogFragment = SubmitStockOrderDialogFragment.newInstance(title, message);
        submitStockOrderDialogFragment.setCancelable(true);
        submitStockOrderDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    private void submitReq(String remark) {
        ArrayList<GoodsStockOrderItem> submitDatas = new ArrayList<>();
        // One order line per cart entry with a positive count. If none qualify, a hint is shown
        // and loading never starts, so the request count stays balanced.
        for (Iterator iterator = choicedStock.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            QueryStockGoodsRes stockGoodsRes = choicedStock.get(key);

            if (stockGoodsRes.getChoiceNum() > 0) {
                submitDatas.add(GoodsStockOrderItem.newInstance(stockGoodsRes.getId(), stockGoodsRes.getChoiceNum()));
            }
        }
        if (submitDatas.size() > 0) {
            startLoading();
            mvpPresenter.doSubmit(remark, submitDatas);
        } else {
            ToastUtils.showToast("先选择商品再提交哦");
        }
    }

    /**
     * Static nested receiver that reaches the fragment only through its field, which newInstance
     * sets.
     */
    public static class SelectGoodsBroadcastReceiver extends BroadcastReceiver {
        StockGoodsFragment fragment = null;

        public static SelectGoodsBroadcastReceiver newInstance(StockGoodsFragment fragment) {
            SelectGoodsBroadcastReceiver receiver = new SelectGoodsBroadcastReceiver();
            receiver.fragment = fragment;
            return receiver;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver built without newInstance has no fragment and ignores every intent.
            if (fragment == null) {
                return;
            }

            //更新选中
            if (intent.hasExtra(DataAction)) {
                // Branches stop at the first extra found, so an intent holding several is handled
                // only as the first of data, clear, submit, remark.
                QueryStockGoodsRes stockGoodsRes = (QueryStockGoodsRes) intent.getSerializableExtra(DataAction);

                fragment.updateChoicedStock(stockGoodsRes);
            } else if (intent.hasExtra(ClearAction)) {
                fragment.clearDatas();
            } else if (intent.hasExtra(SubmitAction)) {
                fragment.submit();
            } else if (intent.hasExtra(RemarkAction)) {
                fragment.submitReq(intent.getStringExtra(RemarkAction));
            }
        }
    }

    @Override
    public HashMap<String, QueryStockGoodsRes> shoppingCatGoods() {
        return choicedStock;
    }
}
