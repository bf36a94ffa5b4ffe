/*
 * Drives the withdrawal screen as a small state machine held in step. After the first fetch, an
 * account already bound to WeChat goes straight to the cash form (3), and any other account walks
 * through WeChat authorization (1) and identity entry (2). The presenter is asked for data and
 * answers through the IApplyForWithdrawalView callbacks, each of which ends with endLoading to
 * balance the startLoading made before its request. WeChat's authorization code arrives as a local
 * broadcast, which the inner receiver turns into the first bind request. A successful check stores
 * weChatCode, and the final bind sends it with the name and ID number, then refetches to reach
 * step 3.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.EntryApplyCashRes;
import com.wellatro.ydstore.presenter.ApplyForWithdrawalPresenter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IApplyForWithdrawalView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 申请提现ApplyForWithdrawalFragment
 */
public class ApplyForWithdrawalFragment extends BaseMvpFragment<ApplyForWithdrawalPresenter> implements IApplyForWithdrawalView {
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;

    @BindView(R.id.no_data_layout)
    View no_data_layout;

    @BindView(R.id.bind_to_wechat)
    LinearLayout bind_to_wechat;
    @BindView(R.id.step_1)
    TextView step_1;
    @BindView(R.id.step_2)
    TextView step_2;
    @BindView(R.id.step_1_text)
    TextView step_1_text;
    @BindView(R.id.step_2_text)
    TextView step_2_text;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name_ll)
    LinearLayout name_ll;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.name_clear)
    ImageView name_clear;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.identity_card_ll)
    LinearLayout identity_card_ll;
    @BindView(R.id.identity_card)
    EditText identity_card;
    @BindView(R.id.identity_card_clear)
    ImageView identity_card_clear;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.apply_cash_ll)
    LinearLayout apply_cash_ll;
    @BindView(R.id.wechat_head)
    ImageView wechat_head;
    @BindView(R.id.wechat_name)
    TextView wechat_name;
    @BindView(R.id.wechat_account)
    TextView wechat_account;
    @BindView(R.id.withdrawal_cash)
    TextView withdrawal_cash;
    @BindView(R.id.apply_cash)
    EditText apply_cash;
    @BindView(R.id.clear_apply_cash)
    ImageView clear_apply_cash;
    @BindView(R.id.ok_apply_cash)
    TextView ok_apply_cash;

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    /**
     * Count of requests still in flight; the loading overlay stays up while it is above zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    /**
     * -1 means no step has been shown yet, which is the only state in which onError shows the
     * no-data layout.
     */
    private int step = -1;//1:第一步绑定微信 2:第二步验证身份 3:可以申请提现

    /**
     * Created in loadViewLayout and used only to send the authorization request.
     */
    private IWXAPI api;
    /**
     * Set from the data of a successful bind check and passed unchanged to the final bind in step
     * 2.
     */
    private String weChatCode;
    String realName = null;
    String identity = null;

    /**
     * Null until the first authorization attempt registers it, and null again after bindToWechat
     * unregisters it.
     */
    private WXAPIBroadcastReceiver wxapiBroadcastReceiver;

    /**
     * Takes no arguments; all state comes from the first fetch in lazyLoad.
     */
    public static ApplyForWithdrawalFragment newInstance() {
        return new ApplyForWithdrawalFragment();
    }

    /**
     * The presenter holds this fragment as its view and reports results through the on* callbacks
     * below.
     */
    @Override
    protected ApplyForWithdrawalPresenter createPresenter() {
        return new ApplyForWithdrawalPresenter(this);
    }

    /**
     * Every call raises the counter and shows the overlay, so it must be paired with one
     * endLoading, normally at the end of the matching callback.
     */
    private synchronized void startLoading() {
        synchronized (this) {
            networkCount.incrementAndGet();
            loading_view_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay only when the last pending request finishes: with two requests out the
     * counter goes 2, then 1 (still visible), then 0 (hidden).
     */
    private synchronized void endLoading() {
        synchronized (this) {
            if (networkCount.decrementAndGet() == 0) {
                loading_view_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The API handle is made here, before any click can happen, because the step-1 button
        // relies on it.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID"); //初始化微信
        return inflater.inflate(R.layout.fragment_apply_for_withdrawal, null);
    }

    @Override
    protected void bindViews(View contentView) {
        // Fills the @BindView fields through the matching ViewBinding class; they are null before
        // this call.
        ButterKnife.bind(this, rootView);
        // The bind panel stays hidden until the first response decides between it and the cash
        // form.
        bind_to_wechat.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic() {
        navigation_bar_title.setText("申请提现");
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 3 is handled by ok_apply_cash, so this button does nothing unless step is 1
                // or 2.
                switch (step) {
                    case 1:
                        jumpToWeChatForBind();
                        break;
                    case 2:
                        String realName = name.getText().toString();
                        String identity = identity_card.getText().toString();
                        // Both fields only need to be non-empty; their content is not checked
                        // further before the final bind.
                        if (StringUtils.isNotEmpty(realName) && StringUtils.isNotEmpty(identity)) {
                            bindToWechat(weChatCode, realName,identity);
                        } else {
                            ToastUtils.showToast("请填写真实姓名和身份证号");
                        }
                        break;
                }
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text; INVISIBLE keeps its space
                // so the row does not shift.
                if (s.length() == 0) {
                    name_clear.setVisibility(View.INVISIBLE);
                } else {
                    name_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        name_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });
        identity_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    identity_card_clear.setVisibility(View.INVISIBLE);
                } else {
                    identity_card_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        identity_card_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identity_card.setText("");
            }
        });
        // The amount field uses the same show-when-non-empty rule for its clear icon.
        apply_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clear_apply_cash.setVisibility(View.INVISIBLE);
                } else {
                    clear_apply_cash.setVisibility(View.VISIBLE);
                }
            }
        });
        clear_apply_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_cash.setText("");
            }
        });
        ok_apply_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String applyCash = apply_cash.getText().toString();
                // Only emptiness is checked; the text is parsed as a whole number and multiplied
                // by 100, so an entry of 25 is sent as 2500.
                if (StringUtils.isNotEmpty(applyCash)) {
                    startLoading();
                    mvpPresenter.doRequestApplyCash(Long.parseLong(applyCash) * 100);
                } else {
                    ToastUtils.showToast("请输入提现金额");
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // First fetch of account data; onGetApplyCash or onError ends this loading.
        startLoading();
        mvpPresenter.doGetApplyCash();
    }

    @Override
    public void onError(Throwable throwable) {
        // Once a step has been shown its panel stays up on failure; only a failure before any step
        // falls back to the no-data layout.
        if (step == -1) {
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onGetApplyCash(YDModelResult<EntryApplyCashRes> data) {
        if (data != null) {
            // A code of 0 is success; isBindWeixin == 1 selects the cash form, and any other value
            // restarts binding at step 1.
            if (data.getCode() == 0) {//正常
                no_data_layout.setVisibility(View.GONE);
                if (data.getRealData().getIsBindWeixin() == 1) {//已绑定微信
                    initApplyDrawalCash(data.getRealData());
                } else {
                    initBindWechatStepOne();
                }
            } else {
                // When dealCodeError returns true the code was already dealt with, so no toast or
                // no-data layout is added here.
                if (!dealCodeError(data)) {
                    ToastUtils.showToast(data.getMessage());
                    no_data_layout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onRequestApplyCash(YDModelResult data) {
        if (data != null) {
            if (data.getCode() == 0) {
                // The success dialog cannot be dismissed by back press or an outside touch; see
                // showDialog.
                showDialog("申请成功！", "已收到您的提现申请，请留意您的微信钱包，提现到账时间为T+1,节假日和周末顺延。");
            } else {
                if (!dealCodeError(data)) {
                    ToastUtils.showToast(data.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onBindWechatCheck(YDModelResult<String> data) {
        if (data != null) {
            if (data.getCode() == 0) {
                // The returned data is kept as text for the step-2 submission.
                weChatCode = String.valueOf(data.getData());
                initBindWechatStepTwo();
            } else {
                if (!dealCodeError(data)) {
                    ToastUtils.showToast(data.getMessage());
                }
                // On any non-zero code the user is also told how to pre-bind through the public
                // account before retrying.
                showDialog("请关注\"示例校园\"公众号进行提现预绑定", "步骤：关注公众号-回复\"提现绑定\"，点击系统给出的网址即可完成预绑定");
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onBindWechat(YDModelResult data) {
        if (data != null) {
            if (data.getCode() == 0) {
                // Starting the refetch before this method's own endLoading keeps the overlay up:
                // the counter goes 1 to 2 here, back to 1 below, and to 0 only when onGetApplyCash
                // finishes.
                startLoading();
                mvpPresenter.doGetApplyCash();
            } else {
                if (!dealCodeError(data)) {
                    ToastUtils.showToast(data.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            no_data_layout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    public void showDialog(String title, String subTitle) {
        YDDialogFragment dialog = new YDDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("sub_title", subTitle);
        // The bundle keys and the style number are read by YDDialogFragment.
        bundle.putInt("dialogstyle", 11);
        dialog.setArguments(bundle);
        // Makes the dialog ignore back press and outside touches, so the user must use its own
        // button.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "dialog");
    }

    private void initApplyDrawalCash(EntryApplyCashRes res) {
        step = 3;
        no_data_layout.setVisibility(View.GONE);
        bind_to_wechat.setVisibility(View.GONE);
        apply_cash_ll.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayImage(res.getHeadImg(), wechat_head);
        wechat_name.setText(res.getNickName());
        wechat_account.setText("微信账号");
        // StringUtils.realMoney formats the raw cash value for display.
        withdrawal_cash.setText("可提现金额" + StringUtils.realMoney(res.getCashMoney()));
        // Clears any earlier amount, so a refetch after a successful bind starts with an empty
        // field.
        apply_cash.setText("");
    }

    /**
     * Resets the bind panel to its first state: step 1 highlighted, name and ID rows hidden and
     * emptied, and the button set to start WeChat authorization.
     */
    private void initBindWechatStepOne() {
        step = 1;
        no_data_layout.setVisibility(View.GONE);
        bind_to_wechat.setVisibility(View.VISIBLE);
        step_1.setSelected(true);
        step_2.setSelected(false);
        step_1_text.setSelected(true);
        step_2_text.setSelected(false);
        name_ll.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        identity_card_ll.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        name.setText("");
        identity_card.setText("");
        identity_card_clear.setVisibility(View.INVISIBLE);
        name_clear.setVisibility(View.INVISIBLE);
        title.setText("第一步  请绑定微信");
        tip.setText(getString(R.string.apply_for_withdrawal_bind_to_wechat_step_one));
        tip.setVisibility(View.VISIBLE);
        ok.setText("绑定微信");
    }

    /**
     * Moves to step 2 by highlighting the second marker, revealing the name and ID rows with empty
     * text and turning the button into the final confirm.
     */
    private void initBindWechatStepTwo() {
        step = 2;
        step_1.setSelected(false);
        step_2.setSelected(true);
        step_1_text.setSelected(false);
        step_2_text.setSelected(true);
        name_ll.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        identity_card_ll.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        name.setText("");
        identity_card.setText("");
        title.setText("第二步  请验证身份");
        tip.setText(getString(R.string.apply_for_withdrawal_bind_to_wechat_step_two));
        ok.setText("确认绑定");
    }

    /**
     * Asks WeChat for snsapi_userinfo authorization; the answer comes back later as a local
     * broadcast, not as a return value.
     */
    private void jumpToWeChatForBind() {
        //注册获取code的广播接收器（只注册一个）
        if (wxapiBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("WXAPIBroadcastReceiver");
            wxapiBroadcastReceiver = new WXAPIBroadcastReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(wxapiBroadcastReceiver, intentFilter);
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    //第一步绑定微信
    private void bindToWechat1(String code) {
        startLoading();
        mvpPresenter.doBindToWechatIntf1(code);
    }

    //最终绑定微信
    private void bindToWechat(String code, String realName,String identity) {
        startLoading();
        //注销验证code回调广播
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxapiBroadcastReceiver);
        // Nulling the field lets a later authorization attempt register a fresh receiver and keeps
        // onDestroy from unregistering it again.
        wxapiBroadcastReceiver = null;
        mvpPresenter.doBindToWechatIntf2(code, realName, identity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a receiver still registered, from an authorization that never reached the final
        // bind, is removed here.
        if (wxapiBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxapiBroadcastReceiver);
        }

    }

    /**
     * Non-static so it can call into the fragment; the "code" extra of each broadcast starts the
     * first bind request.
     */
    public class WXAPIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindToWechat1(intent.getStringExtra("code"));
        }
    }

}
