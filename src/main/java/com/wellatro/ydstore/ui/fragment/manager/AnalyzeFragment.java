/*
 * Shows a sales analytics screen with four independent panels: a line chart switched between three
 * periods, a performance rank switched between four scopes, a block of price and profit figures,
 * and a goods ranking list switched between two scopes. Each panel's buttons mark one choice as
 * selected and call a get method. That method raises the shared loading count and asks the
 * presenter for data. The presenter answers through an IAnalyzeView callback or onError, which
 * renders the result and lowers the count, so the loading overlay hides only after every
 * outstanding request has answered. lazyLoad fires all four requests with type 0, which matches
 * the selections initView sets.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.analyze.GoodsRankRes;
import com.wellatro.ydstore.model.manager.analyze.LineChatRes;
import com.wellatro.ydstore.model.manager.analyze.MyRankOfPerformanceRes;
import com.wellatro.ydstore.model.manager.analyze.MyStatistics;
import com.wellatro.ydstore.presenter.AnalyzePresenter;
import com.wellatro.ydstore.ui.view.NoScrollListview;
import com.wellatro.ydstore.ui.view.linechat.GraphicalFactory;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IAnalyzeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AnalyzeFragment extends BaseMvpFragment<AnalyzePresenter> implements IAnalyzeView {


    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_divide)
    View navigation_bar_divide;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.chat_container)
    LinearLayout chat_container;

    @BindView(R.id.day)
    TextView day_text;
    @BindView(R.id.week)
    TextView week_text;
    @BindView(R.id.month)
    TextView month_text;
    @BindView(R.id.school)
    TextView school_text;
    @BindView(R.id.city)
    TextView city_text;
    @BindView(R.id.country)
    TextView country_text;
    @BindView(R.id.province)
    TextView province_text;
    @BindView(R.id.to_day_sales)
    TextView today_sales;
    @BindView(R.id.month_sales)
    TextView month_sales;
    @BindView(R.id.last_today_sales)
    TextView last_today_sales;
    @BindView(R.id.last_month_sales)
    TextView last_month_sales;
    @BindView(R.id.store_seven_day)
    TextView store_seven_day;
    @BindView(R.id.school_seven_day)
    TextView school_seven_day;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.listview)
    NoScrollListview listview;

    @BindView(R.id.last_today_sales_title)
    TextView last_today_sales_title;
    @BindView(R.id.last_month_sales_title)
    TextView last_month_sales_title;
    @BindView(R.id.today_avg_price)
    TextView today_avg_price;
    @BindView(R.id.total_avg_price)
    TextView total_avg_price;
    @BindView(R.id.profit_rate)
    TextView profitRate;
    @BindView(R.id.total_floor_price)
    TextView totalFloorPrice;
    @BindView(R.id.store_floor_price)
    TextView storeFloorPrice;
    @BindView(R.id.box_floor_price)
    TextView boxFloorPrice;
    /**
     * Number of presenter requests started but not yet answered. Each request must reach exactly
     * one endLoading call, through its callback or onError; a missing call leaves the overlay up,
     * and an extra one hides it while requests are still open.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    /**
     * Set in createAdapter, and onGetGoodsRank calls notifyDataSetChanged on it, so initListView
     * has to have run before a goods-rank result is handled.
     */
    private BaseAdapter mAdapter;
    /**
     * Shared by reference with RankListAdapter. Results are copied into this same list rather than
     * replacing it, because the adapter would not see a new list object.
     */
    private List<GoodsRankRes> mData = new ArrayList<>();
    /**
     * Type of the latest line-chart request (the day, week and month buttons send 0, 1 and 2);
     * onGetLineChat hands it to GraphicalFactory when building the chart.
     */
    private int lineChatType = 0;

    public static AnalyzeFragment newInstance() {
        AnalyzeFragment fragment = new AnalyzeFragment();
        return fragment;
    }

    @Override
    protected AnalyzePresenter createPresenter() {
        return new AnalyzePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_analyze, null);
    }

    /**
     * Called before each presenter request, so the count already includes a request when its
     * answer arrives.
     */
    private synchronized void startLoading() {
        synchronized (this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay only when the count returns to zero. Example: lazyLoad starts four
     * requests (count 4). After three answers the count is 1 and the overlay stays; the fourth
     * answer brings it to 0 and hides it.
     */
    private synchronized void endLoading() {
        synchronized (this) {
            int n = networkCount.decrementAndGet();
            if (n == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Sets the title bar, the default selections and the list adapter, in that order.
     */
    @Override
    protected void processLogic() {
        initNavigationBar();
        initView();
        initListView();
    }

    /**
     * Back closes the host activity; the three helpers attach the switches of the chart, rank and
     * goods panels.
     */
    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        lineChatListener();
        rankListener();
        sevenDayRankGoods();
    }

    /**
     * Loads each panel once with its first choice; the four calls raise the count to four, so the
     * overlay stays until all of them have answered.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getLineChat(0);
        getMyRankOfPerformance(0);
        getMyStatistics();
        getGoodsRank(0);
    }

    /**
     * Goods-rank switch: store asks for type 0 and school for type 1. The selection is changed
     * before the request, so the highlight follows the click even if the request fails.
     */
    private void sevenDayRankGoods() {
        store_seven_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store_seven_day.setSelected(true);
                school_seven_day.setSelected(false);
                scrollView.setSmoothScrollingEnabled(false);
                getGoodsRank(0);
            }
        });
        school_seven_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store_seven_day.setSelected(false);
                school_seven_day.setSelected(true);
                scrollView.setSmoothScrollingEnabled(false);
                getGoodsRank(1);
            }
        });
    }

    /**
     * Line-chart period switch: day, week and month send types 0, 1 and 2, leaving exactly one of
     * the three selected.
     */
    private void lineChatListener() {
        day_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day_text.setSelected(true);
                week_text.setSelected(false);
                month_text.setSelected(false);
                getLineChat(0);
            }
        });
        week_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day_text.setSelected(false);
                week_text.setSelected(true);
                month_text.setSelected(false);
                getLineChat(1);
            }
        });
        month_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day_text.setSelected(false);
                week_text.setSelected(false);
                month_text.setSelected(true);
                getLineChat(2);
            }
        });
    }

    /**
     * Rank scope switch: school, city, province and country send types 0 to 3, leaving only the
     * clicked one selected.
     */
    private void rankListener() {
        school_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_text.setSelected(true);
                city_text.setSelected(false);
                province_text.setSelected(false);
                country_text.setSelected(false);
                getMyRankOfPerformance(0);
            }
        });
        city_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_text.setSelected(false);
                city_text.setSelected(true);
                province_text.setSelected(false);
                country_text.setSelected(false);
                getMyRankOfPerformance(1);
            }
        });
        province_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_text.setSelected(false);
                city_text.setSelected(false);
                province_text.setSelected(true);
                country_text.setSelected(false);
                getMyRankOfPerformance(2);
            }
        });
        country_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_text.setSelected(false);
                city_text.setSelected(false);
                province_text.setSelected(false);
                country_text.setSelected(true);
                getMyRankOfPerformance(3);
            }
        });
    }

    /**
     * Keeps the adapter in mAdapter so the goods-rank callback can refresh it.
     */
    private BaseAdapter createAdapter() {
        mAdapter = new RankListAdapter(mData);
        return mAdapter;
    }

    /**
     * Renders goods-rank rows from the list passed in, reusing row views through a ViewHolder
     * stored in each row's tag.
     */
    public class RankListAdapter extends BaseAdapter {
        List<GoodsRankRes> mDatas;

        public RankListAdapter(List<GoodsRankRes> datas) {
            this.mDatas = datas;
        }

        /**
         * Follows the shared list, so the row count changes as soon as onGetGoodsRank edits mData.
         */
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated and its child views looked up only when convertView is null. A
         * recycled row brings its ViewHolder in its tag, so each value set below must be set on
         * both paths, or the row would keep the previous item's content.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_rank_list, null);
                holder = new ViewHolder();
                holder.cup = convertView.findViewById(R.id.cup);
                holder.image = convertView.findViewById(R.id.img);
                holder.sno = convertView.findViewById(R.id.sno);
                holder.name = convertView.findViewById(R.id.name);
                holder.nameSpec = convertView.findViewById(R.id.spec_names);
                holder.salesCount = convertView.findViewById(R.id.sales_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsRankRes res = mDatas.get(position);
            // An sno above 1 shows the number and hides the cup; 1 or lower shows the cup instead.
            // Example: sno 1 shows the cup, sno 3 shows a green "3", and sno 7 shows a dark gray
            // "7".
            if (res.getSno() > 1) {
                holder.cup.setVisibility(View.GONE);
                holder.sno.setVisibility(View.VISIBLE);
                holder.sno.setText(res.getSno() + "");
                if (res.getSno() < 4) {//小于排行榜第三
                    holder.sno.setTextColor(getResources().getColor(R.color.color_my_store_green));
                } else {
                    holder.sno.setTextColor(getResources().getColor(R.color.color_my_store_font_drak_gray));
                }
            } else {
                holder.sno.setVisibility(View.GONE);
                holder.cup.setVisibility(View.VISIBLE);
            }
            // Glide loads the image from getImg into the reused ImageView, replacing what the row
            // showed before.
            Glide.with(getContext()).load(res.getImg()).into(holder.image);
            holder.name.setText(res.getName());
            holder.nameSpec.setText(res.getSpecNames());
            holder.salesCount.setText(res.getSalesCount() + "");
            return convertView;
        }

        class ViewHolder {
            ImageView cup, image;
            TextView sno, name, nameSpec, salesCount;
        }
    }

    private void initListView() {
        listview.setAdapter(createAdapter());
    }

    private void initView() {
        day_text.setSelected(true);
        school_text.setSelected(true);
        store_seven_day.setSelected(true);
    }

    private void initNavigationBar() {
        navigation_bar_title.setText("数据分析");
        navigation_bar_divide.setVisibility(View.INVISIBLE);
    }

    /**
     * The type is stored before the request so the callback can build the chart for it.
     */
    private void getLineChat(int type) {
        lineChatType = type;
        startLoading();
        mvpPresenter.doGetLineChat(type);
    }

    private void getMyRankOfPerformance(int type) {
        startLoading();
        mvpPresenter.doGetMyRankOfPerformance(type);
    }

    private void getMyStatistics() {
        startLoading();
        mvpPresenter.doGetMyStatistics();
    }

    private void getGoodsRank(int type) {
        startLoading();
        mvpPresenter.doGetGoodsRank(type);
    }

    /**
     * Ends one pending request and shows the exception message as a toast. It cannot tell which
     * panel failed, so it changes no panel's content.
     */
    @Override
    public void onError(Throwable e) {
        endLoading();
        e.printStackTrace();
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * All four callbacks follow the same pattern. A null result shows a generic request-error
     * toast. Code 0 renders the data. Any other code goes to dealCodeError, and the server message
     * is toasted only when that returns false. endLoading runs last on every branch.
     */
    @Override
    public void onGetLineChat(YDModelResult<PageResponse<LineChatRes>> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // The old chart is removed before the new one is added, so the container holds a
                // single chart.
                chat_container.removeAllViews();
                chat_container.addView(GraphicalFactory.getView(getContext(), result.getRealData(), lineChatType));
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

    /**
     * Shows both rank numbers in a fixed rank format, and passes both gap amounts through
     * StringUtils.realMoney.
     */
    @Override
    public void onGetMyRankOfPerformanceRes(YDModelResult<MyRankOfPerformanceRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                today_sales.setText(String.format("第%d名", result.getRealData().getToDaySales()));
                last_today_sales.setText(StringUtils.realMoney(result.getRealData().getLastTodaySales()));
                month_sales.setText(String.format("第%d名", result.getRealData().getMonthSales()));
                last_month_sales.setText(StringUtils.realMoney(result.getRealData().getLastMonthSales()));
                // Each gap label depends on its own rank: rank 1 gets one wording and any other
                // rank gets the other. Example: today rank 1 with month rank 4 gives the two
                // labels different texts.
                String str = result.getRealData().getToDaySales() == 1 ? "与下一名差距只有" : "与上一名差距只有";
                last_today_sales_title.setText(str);
                str = result.getRealData().getMonthSales() == 1 ? "与下一名差距只有" : "与上一名差距只有";
                last_month_sales_title.setText(str);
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

    /**
     * Money values go through StringUtils.realMoney; the profit rate is shown as its raw value
     * followed by a percent sign, so 12 shows as "12%".
     */
    @Override
    public void onGetMyStatistics(YDModelResult<MyStatistics> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                today_avg_price.setText(StringUtils.realMoney(result.getRealData().getTodayAvgPrice()));
                total_avg_price.setText(StringUtils.realMoney(result.getRealData().getTotalAvgPrice()));
                profitRate.setText(result.getRealData().getProfitRate() + "%");
                totalFloorPrice.setText(StringUtils.realMoney(result.getRealData().getTotalFloorPrice()));
                storeFloorPrice.setText(StringUtils.realMoney(result.getRealData().getStoreFloorPrice()));
                boxFloorPrice.setText(StringUtils.realMoney(result.getRealData().getBoxFloorPrice()));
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
    public void onGetGoodsRank(YDModelResult<PageResponse<GoodsRankRes>> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // Replaces the rows in place: the list is emptied and the adapter notified, then
                // the page's list is appended and the adapter notified again. A page with an empty
                // list leaves the ranking empty.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mData.addAll(result.getRealData().getList());
                mAdapter.notifyDataSetChanged();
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
}
