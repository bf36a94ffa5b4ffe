/*
 * Lists the purchase, order or return records for one goods item, chosen by the type argument, and
 * loads them a page at a time through the presenter, appending each page to mData. processLogic
 * reads the arguments set in newInstance. lazyLoad fetches the first page only when nothing is
 * loaded yet, and later pages come through loadMoreDate. Tapping a row opens a YDDialogFragment
 * that is given this fragment as its callback, and a successful result opens the order search for
 * that record. A counter keeps the loading view visible while any request is outstanding.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.StoreGoodsDealReq;
import com.wellatro.ydstore.model.manager.StoreGoodsDealRes;
import com.wellatro.ydstore.presenter.StoreGoodsDealPresenter;
import com.wellatro.ydstore.ui.adapter.StoreGoodsDealAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IStoreGoodsDealView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class StoreGoodsDealFragment extends BaseMvpFragment<StoreGoodsDealPresenter> implements
        IStoreGoodsDealView, IFragmentDialog {


  @BindView(R.id.navigation_bar_back)
  TextView navigation_bar_back;
  @BindView(R.id.navigation_bar_title)
  TextView navigation_bar_title;
  @BindView(R.id.no_data_layout)
  View noDataLayout;
  @BindView(R.id.count)
  TextView count;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.loading_view_ll)
  View loading_view_ll;


  private BaseQuickAdapter mAdapter;


  private int type;//0: 采购单 1：订单 2：退货单
  private long goodsid;
  private String goodsName;
  /**
   * Number of requests still outstanding. Each getData call raises it once, and each response or
   * error lowers it once.
   */
  AtomicInteger networkCount = new AtomicInteger(0);

  private void startLoading() {
    synchronized (StoreGoodsDealFragment.this){
      networkCount.incrementAndGet();
      loading_view_ll.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The loading view is hidden only when the count returns to zero. With two requests out, the
   * first reply leaves 1 and the view stays visible.
   */
  private void endLoading() {
    synchronized (StoreGoodsDealFragment.this){
      if(networkCount.decrementAndGet()==0)
        loading_view_ll.setVisibility(View.GONE);
    }
  }

  /**
   * Stored as arguments so that processLogic can read them back; note that the name's key is
   * goodsname.
   */
  public static StoreGoodsDealFragment newInstance(int type, long goodsid, String
          goodsName) {

    StoreGoodsDealFragment fragment = new StoreGoodsDealFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putLong("goodsid", goodsid);
    bundle.putString("goodsname", goodsName);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected StoreGoodsDealPresenter createPresenter() {
    return new StoreGoodsDealPresenter(this);
  }

  @Override
  protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_store_goods_deal, null);
  }

  @Override
  protected void bindViews(View view) {
    ButterKnife.bind(this, rootView);
  }

  @Override
  protected void processLogic() {
    type = getArguments().getInt("type");
    goodsid = getArguments().getLong("goodsid");
    goodsName = getArguments().getString("goodsname");

    // Creates mAdapter over mData; setListener dereferences mAdapter, so it needs this to have run
    // first.
    initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));

    navigation_bar_title.setText(goodsName);
    // A type other than 0, 1 or 2 leaves both column headers as the layout sets them.
    switch (type) {
      case 0:
        time.setText("签收时间");
        count.setText("采购数量");
        break;
      case 1:
        time.setText("下单时间");
        count.setText("购买数量");
        break;
      case 2:
        time.setText("退货时间");
        count.setText("退货数量");
        break;
      default:
        break;
    }
  }

  @Override
  protected void setListener() {
    navigation_bar_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getActivity().finish();
      }
    });
    mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        YDDialogFragment dialogFragment = new YDDialogFragment();
        // An unknown type leaves the prefix empty, so the title is just the record id.
        String title = "";
        switch (type) {
          case 0:
            title = "申请单号：";
            break;
          case 1:
            title = "订单单号：";

            break;
          case 2:
            title = "退货单号：";

            break;
          default:
            break;
        }
        // The tapped record's id is used both in the title and as the orderId argument.
        long id = mData.get
                (position).getId();
        Bundle bundle = new Bundle();
        bundle.putString("title", title + id);
        bundle.putInt("dialogstyle", 7);
        // This fragment is passed as the callback so that the dialog can reach dialogCallback.
        bundle.putSerializable("callback", StoreGoodsDealFragment.this);
        bundle.putLong("orderId", id);
        bundle.putInt("orderType", type);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(true);
        dialogFragment.show(getChildFragmentManager(), "dialog");
      }
    });

  }

  @Override
  protected void lazyLoad() {
    super.lazyLoad();
    // Fetches page 1 only when nothing is loaded, so returning to the fragment does not append the
    // first page again.
    if (mData.size() == 0) {
      getData(1);
    }
  }

  private BaseQuickAdapter createAdapter() {
    mAdapter = new StoreGoodsDealAdapter(mData);

    return mAdapter;
  }

  private void getData(int page) {
//加载数据
    startLoading();
    mvpPresenter.doGetGoodsDealList(StoreGoodsDealReq.newInstance
            (type, goodsid, page));
  }

  @Override
  protected void loadMoreDate(int page) {
    super.loadMoreDate(page);
    // Integer.MIN_VALUE is treated as the no-more-pages signal: a toast is shown and no request is
    // made, so the loading counter is not raised.
    if (page == Integer.MIN_VALUE) {
      ToastUtils.showToast(getString(R.string.last_page_info));
      return;
    }
    getData(page);
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    // The empty view shows only if no records had loaded before the failure; rows already loaded
    // stay.
    noDataLayout.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
endLoading();
  }


  /**
   * Records from all loaded pages in arrival order. Each successful page is appended and never
   * replaces earlier ones.
   */
  private List<StoreGoodsDealRes> mData = new ArrayList<>();

  @Override
  public void onGetStoreGoodsDealList(YDModelResult<PageResponse<StoreGoodsDealRes>>
                                              result) {
    if (result != null) {

      if (result.getCode() != 0) {
        // dealCodeError gets the first chance at a non-zero code, and the server message is
        // toasted only when it does not handle it.
        if (!dealCodeError(result)) {
          //其他异常错误码

          ToastUtils.showToast(result.getMessage());
        }
      } else {
        // An empty or missing page list changes neither mData nor the adapter.
        if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
          mData.addAll(result.getRealData().getList());

          // The last-page argument is true only when isLastPage equals 1.
          notifyDataSetChanged(result.getRealData().getIsLastPage() ==
                  1, 0, mData.size());

        }
      }


    } else {
      ToastUtils.showToast(getString(R.string.intf_request_error));
    }


    if (mData.size() == 0) {
      noDataLayout.setVisibility(View.VISIBLE);
    } else {
      noDataLayout.setVisibility(View.GONE);
    }
    // This runs on every path, including a null result, so each request lowers the counter exactly
    // once.
    endLoading();
  }

  @Override
  public void dialogCallback(Bundle bundle) {
    Bundle orderBundle;
    int result = bundle.getInt("resultflag");
    // A result flag other than 1 is ignored.
    if (result == 1) {
//      成功button 返回结果
      try {
        // Failures such as a missing nested bundle are logged rather than thrown, so a bad dialog
        // result does not crash the fragment.
        orderBundle = bundle.getBundle("bundle");
        UIHelper.searchOrder(mContext, orderBundle.getLong("orderId", 0), orderBundle.getInt
                ("orderType", 0));
      } catch (Exception e) {
        Logger.e(e, e.getMessage());
      }
    }

  }

}
