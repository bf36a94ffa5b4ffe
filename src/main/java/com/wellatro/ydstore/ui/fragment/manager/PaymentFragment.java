/*
 * Shows the payment screen for a stock order: the amount due, the usable balance, a countdown to
 * the payment deadline, and how the payment splits between wallet balance and WeChat Pay. The
 * order comes in as a fragment argument; its id drives presenter requests for the full order and
 * for the balance split, and the replies fill orderId, submitStockOrderRes and mPaymentPageRes.
 * After the user confirms, doPayForGoods either settles the order from the balance or returns
 * WeChat parameters. The fragment then sends a WeChat Pay request, waits for a local broadcast and
 * asks the server for the final state. Each presenter callback treats code 0 as success, passes
 * other codes to dealCodeError and then a toast, shows a request-error toast on null, and hides
 * the loading overlay.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.PaymentPageRes;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.model.wechatpay.StoreOrderPayRes;
import com.wellatro.ydstore.model.wechatpay.WechatPayParams;
import com.wellatro.ydstore.presenter.PaymentPresenter;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.DateUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IPaymentView;

import java.io.Serializable;

public class PaymentFragment extends BaseMvpFragment<PaymentPresenter> implements IPaymentView, IFragmentDialog {

    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.remaining_time)
    TextView remaining_time;
    @BindView(R.id.payment_money)
    TextView payment_money;
    @BindView(R.id.my_money)
    TextView my_money;//钱包余额
    @BindView(R.id.tv_my_money)
    TextView myMoneyPrice;
    @BindView(R.id.tv_wechat_money)
    TextView myWechatMoneyPrice;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Stays 0 until processLogic reads an id from the argument, and the pay button refuses to
     * proceed while it is 0.
     */
    private long orderId = 0;
    /**
     * Set only by initSubmitStockOrderRes. refreshView, the pay confirmation and wechatPayFinish
     * dereference it, so they rely on the order having been loaded first.
     */
    private SubmitStockOrderRes submitStockOrderRes;
    /**
     * The balance and WeChat split from doGetPaymentPage. It is null until that request succeeds,
     * and the pay button re-requests it while it is null.
     */
    private PaymentPageRes mPaymentPageRes;
    private IWXAPI api;





    /**
     * The argument is stored under "order". processLogic only understands SubmitStockOrderRes or
     * StockOrders; any other type leaves orderId at 0.
     */
    public static PaymentFragment newInstance(Serializable order) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle b = new Bundle();
        b.putSerializable("order", order);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * There is no request counter here. Whichever callback arrives first hides the overlay, even
     * if another request is still outstanding.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            synchronized (this) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected PaymentPresenter createPresenter() {
        return new PaymentPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Creates the WeChat SDK handle used by wechatPay. wechatPay registers the same app id
        // string before it sends a request.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // Fields are bound here rather than in bindViews, which stays empty.
        View view = inflater.inflate(R.layout.fragment_payment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        navigation_bar_title.setText("支付");
        // Clears the amount and shows a zero countdown until order data arrives.
        payment_money.setText("");
        startRemainingTime( 0);
        // A freshly submitted order already carries its expiry, cash and price, so it is shown at
        // once. A StockOrders only supplies the id, so the full order is fetched and the overlay
        // is shown until onGetPaymentOrder arrives.
        if (getArguments().getSerializable("order") instanceof SubmitStockOrderRes) {
            SubmitStockOrderRes res = (SubmitStockOrderRes) getArguments().getSerializable("order");
            initSubmitStockOrderRes(res);
            orderId = res.getId();
        } else if (getArguments().getSerializable("order") instanceof StockOrders) {
            StockOrders stockOrders = (StockOrders) getArguments().getSerializable("order");
            startLoading();
            orderId = stockOrders.getId();
            mvpPresenter.doGetPaymentOrder(orderId);
        }
        // The balance split is requested in both cases with the same orderId. It is sent even when
        // orderId is still 0.
        mvpPresenter.doGetPaymentPage(orderId);//获取账户余额
    }

    @Override
    public void onGetPaymentOrder(YDModelResult<SubmitStockOrderRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // On success this fills the display and starts the countdown refresh.
                initSubmitStockOrderRes(result.getRealData());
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
     * 获取账户余额
     * @param result
     */
    @Override
    public void onGetPaymentPage(YDModelResult<PaymentPageRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                mPaymentPageRes = result.getRealData();
                setMoneyTxt();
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
     * Stores the order, shows the time left until getPaymentExpireTime, the usable cash and the
     * price, then calls doRefreshViewPerSecond. Example: an expiry 90,000 ms ahead gives
     * startRemainingTime(90000).
     */
    private void initSubmitStockOrderRes(SubmitStockOrderRes result) {
        submitStockOrderRes = result;
        startRemainingTime(submitStockOrderRes.getPaymentExpireTime() - System.currentTimeMillis());
        my_money.setText("可使用余额" + StringUtils.realMoney(submitStockOrderRes.getCashMoney()));
        payment_money.setText(StringUtils.realMoney(submitStockOrderRes.getPaymentPrice()));
        mvpPresenter.doRefreshViewPerSecond();
    }

    /**
     * 余额和微信支付
     */
    public void setMoneyTxt() {
        if (mPaymentPageRes != null) {
            myMoneyPrice.setText(StringUtils.realMoney(mPaymentPageRes.balanceMoney));
            // With a fee, the WeChat line shows the total followed by the amount and the fee.
            // Example: weixinMoney 1050 and poundageMoney 50 format as realMoney(1050) followed by
            // (realMoneySymbol(1000)+realMoneySymbol(50)).
            if (mPaymentPageRes.poundageMoney > 0){
                myWechatMoneyPrice.setText(String.format("%s(%s+%s)",
                        StringUtils.realMoney(mPaymentPageRes.weixinMoney),
                        StringUtils.realMoneySymbol(mPaymentPageRes.weixinMoney - mPaymentPageRes.poundageMoney),
                        StringUtils.realMoneySymbol(mPaymentPageRes.poundageMoney)));
            } else {
                myWechatMoneyPrice.setText(StringUtils.realMoney(mPaymentPageRes.weixinMoney));
            }
        }
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderId == 0) {
                    ToastUtils.showToast("订单编号异常，请重试");
                    return;
                }
                // The split is needed for the dialog text and the pay type, so it is fetched again
                // and this click is dropped.
                if (mPaymentPageRes == null) {
                    ToastUtils.showToast("数据异常");
                    startLoading();
                    mvpPresenter.doGetPaymentPage(orderId);
                    return;
                }
                // The confirmation dialog shows the balance and WeChat amounts. Only the agree
                // button starts payment.
                YDAlertFragment.with().setTitle("确认支付？").setTitleGravity(Gravity.CENTER).setContent(String.format("确认使用余额支付 %s元、微信支付%s元？\n\n确认后，余额部分将会被冻结，支付成功后扣减，取消进货申请单后释放", StringUtils.realMoneySymbol(mPaymentPageRes.balanceMoney), StringUtils.realMoneySymbol(mPaymentPageRes.weixinMoney))).setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        int  type = 0;
                        // Type 0 means the whole amount comes from the balance. Any nonzero WeChat
                        // share sends type 2. The id is taken from submitStockOrderRes, not
                        // orderId.
                        if (mPaymentPageRes.weixinMoney == 0) {
                            type = 0;
                        } else {
                            type = 2;
                        }
                        startLoading();
                        mvpPresenter.doPayForGoods(type, submitStockOrderRes.getId());
                    }
                }).setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build().show(getFragmentManager(), "tag");
            }
        });
    }

    private void startRemainingTime(long startTime) {
        // Clamps a passed deadline to zero. Example: an expiry 5,000 ms ago gives -5000, which
        // displays as 0.
        startTime = Math.max(0, startTime);
        remaining_time.setText("剩余时间 " + DateUtils.generateTime(startTime));
    }

    @Override
    public void refreshView() {
        // Recomputes from the wall clock on every call instead of counting down, so late or
        // skipped calls never drift.
        startRemainingTime(submitStockOrderRes.getPaymentExpireTime() - System.currentTimeMillis());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(e.getMessage());
        endLoading();
    }

    @Override
    public void onPayForGoods(YDModelResult<StoreOrderPayRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // Type 0 with isPayment 1 means the balance fully settled the order. It returns
                // the purchase id and closes the activity; any other successful reply goes to
                // WeChat Pay.
                if (result.getRealData().getType() == 0
                        && result.getRealData().getIsPayment() == 1) {
                    ToastUtils.showToast("支付成功");
                    Intent intent = new Intent();
                    intent.putExtra("orderId", result.getRealData().getPurchaseId());
                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                    getActivity().finish();
                } else {
                    wechatPay(result.getRealData().getWeixinApp());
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
    public void onQueryWechatPaymentResult(YDModelResult<SubmitStockOrderRes> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // The server's isPayment decides success. Otherwise a failure toast is shown and
                // the screen stays open.
                if (result.getRealData().getIsPayment() == 1) {
                    ToastUtils.showToast("支付成功");
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                } else {
                    ToastUtils.showToast("支付失败");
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

    /**
     * 调用微信支付
     * @param params
     */
    private void wechatPay(WechatPayParams params) {
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("WXPayAPIBroadcastReceiver");
        // Listens through LocalBroadcastManager for the "WXPayAPIBroadcastReceiver" action. Any
        // sender of that action triggers wechatPayFinish.
        wxPayAPIBroadcastReceiver = new WXPayAPIBroadcastReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(wxPayAPIBroadcastReceiver, intentFilter);

        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();//调用微信支付
        // Every field, sign included, is copied unchanged from the server's parameters, so the
        // request matches what the server signed.
        request.appId = params.getAppid();
        request.partnerId = params.getPartnerid();
        request.prepayId = params.getPrepayid();
        request.packageValue = params.getPackages();
        request.nonceStr = params.getNoncestr();
        request.timeStamp = params.getTimestamp();
        request.sign = params.getSign();
        // sendReq only hands the request to WeChat. The outcome arrives later through the
        // registered broadcast.
        api.sendReq(request);
    }

    private WXPayAPIBroadcastReceiver wxPayAPIBroadcastReceiver;

    /**
     * Unregisters the receiver, then asks the server for the real payment state instead of
     * trusting the client-side result. The reply goes to onQueryWechatPaymentResult.
     */
    public void wechatPayFinish() {
        if (wxPayAPIBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxPayAPIBroadcastReceiver);
        }
        startLoading();
        mvpPresenter.doGetWechatPaymentResult(submitStockOrderRes.getId());
    }

    /**
     * A non-static inner class so onReceive can call the enclosing fragment's wechatPayFinish.
     */
    public class WXPayAPIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            wechatPayFinish();
        }
    }

}
