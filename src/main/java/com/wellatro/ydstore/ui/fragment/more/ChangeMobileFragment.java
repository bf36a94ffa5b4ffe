/*
 * Screen for moving an account from one mobile number to another. The user enters the old number
 * and a code sent to it, then the new number and its own code, and submits all four. Text watchers
 * re-check the inputs on every edit: each get-code button is enabled once its number is long
 * enough, and the submit button only when every field passes. Taps go to the presenter, which
 * answers through onGetVerifyCode, onChangeMobile or onError. startLoading before each request and
 * endLoading in every callback share a counter, so the loading overlay stays up until all pending
 * requests have answered.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.presenter.ChangeMobilePresenter;
import com.wellatro.ydstore.ui.activity.LoginActivity;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IChangeMobileView;

import java.util.concurrent.atomic.AtomicInteger;

public class ChangeMobileFragment extends BaseMvpFragment<ChangeMobilePresenter> implements IChangeMobileView {
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.old_mobile_et)
    EditText old_mobile;
    @BindView(R.id.new_mobile_et)
    EditText new_mobile;
    @BindView(R.id.input_verification_1)
    EditText input_verification_1;
    @BindView(R.id.input_verification_2)
    EditText input_verification_2;
    @BindView(R.id.get_message_old)
    TextView get_verification_old;
    @BindView(R.id.get_message_new)
    TextView get_verfication_new;
    @BindView(R.id.ok_bind)
    TextView ok_bind;
    /**
     * Holds the old number passed in through newInstance. The submit handler reads the box text
     * instead, so whatever the user has typed is what gets sent.
     */
    private String oldMobile;

    /**
     * Stores the old number in the fragment arguments under "mobile", where processLogic reads it
     * back. The fragment must be created here so that getArguments() is not null in processLogic.
     */
    public static ChangeMobileFragment newInstance(String oldMobile) {
        ChangeMobileFragment fragment = new ChangeMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", oldMobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Number of requests sent but not yet answered. It starts at zero and decides whether
     * loading_view_ll is visible.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    @Override
    protected ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter(this);
    }

    /**
     * Called on every request path before the presenter call, so the overlay is visible from the
     * tap until the answer arrives.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the overlay only when the count returns to zero. Example: tapping both get-code
     * buttons raises the count to 2. The first reply lowers it to 1 and the overlay stays; the
     * second lowers it to 0 and hides it. Each presenter callback calls this once, keeping it
     * paired with startLoading.
     */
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
        return inflater.inflate(R.layout.fragment_change_mobile, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        navigation_bar_title.setText("更换手机号");
        // Prefills the old-number box from the arguments set in newInstance.
        oldMobile = getArguments().getString("mobile");
        old_mobile.setText(oldMobile);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        old_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An old number of 11 or more characters enables its get-code button. The submit
                // button's state is then recomputed from all four fields.
                setGetVerification(editable.toString(), get_verification_old);
                //更换绑定
                showBindButton();
            }
        });

        input_verification_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to a code box can change whether the submit button should be enabled.
                showBindButton();
            }
        });

        new_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setGetVerification(editable.toString(), get_verfication_new);
                //更换绑定
                showBindButton();
            }
        });

        input_verification_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showBindButton();
            }
        });

        ok_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the boxes at tap time. The local oldMobile here shadows the
                // field of the same name.
                String oldMobile = old_mobile.getText().toString();
                String verticityCodeOld = input_verification_1.getText().toString();
                String newMobile = new_mobile.getText().toString();
                String verticityCodeNew = input_verification_2.getText().toString();

                startLoading();

                // The reply callbacks onChangeMobile and onError both call endLoading, which
                // balances the startLoading above.
                mvpPresenter.doChangeMobile(oldMobile, verticityCodeOld, newMobile, verticityCodeNew);
            }
        });

        get_verification_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading();
                // Requests a code for whatever is currently in the old-number box; the result
                // comes back in onGetVerifyCode.
                mvpPresenter.doGetVerityCode(old_mobile.getText().toString());
            }
        });
        get_verfication_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                mvpPresenter.doGetVerityCode(new_mobile.getText().toString());
            }
        });

    }

    /**
     * Gates a get-code button on length alone. A null value or fewer than 11 characters makes it
     * unclickable, with unclick_button_text_color text on color_goods_item_bg. Eleven or more
     * characters makes it clickable, with white text on color_my_store_green. Example: "1380013"
     * has 7 characters, so its button stays disabled.
     */
    private void setGetVerification(String mobile, TextView textView) {
        if (mobile == null || mobile.length() < 11) {
            textView.setClickable(false);
            textView.setTextColor(getResources().getColor(R.color.unclick_button_text_color));
            textView.setBackgroundColor(getResources().getColor(R.color.color_goods_item_bg));
            return;
        }
        textView.setClickable(true);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
    }

    /**
     * Runs the checks in form order and stops at the first problem: empty old number, old number
     * not exactly 11 characters, empty old code, then the same three for the new number. Any
     * problem leaves message non-null and makes the submit button unclickable and unselected. Only
     * when all six checks pass is it clickable and selected. Example: an 11-character old number,
     * a filled old code and an empty new number stop at the fourth check, so the button stays off.
     */
    private void showBindButton() {
        String oldMobile = old_mobile.getText().toString();
        String verticityCodeOld = input_verification_1.getText().toString();
        String newMobile = new_mobile.getText().toString();
        String verticityCodeNew = input_verification_2.getText().toString();

        String message = null;
        if (!StringUtils.isNotEmpty(oldMobile)) message = "输入旧手机号";
        else if (oldMobile.length() != 11) message = "旧手机号无效";
        else if (!StringUtils.isNotEmpty(verticityCodeOld)) message = "输入旧手机号验证码";
        else if (!StringUtils.isNotEmpty(newMobile)) message = "输入新手机号";
        else if (newMobile.length() != 11) message = "新手机号无效";
        else if (!StringUtils.isNotEmpty(verticityCodeNew)) message = "输入新手机号验证码";

        if (message != null) {
            ok_bind.setClickable(false);
            ok_bind.setSelected(false);
        } else {
            ok_bind.setClickable(true);
            ok_bind.setSelected(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request still has to call endLoading. Otherwise the counter stays above zero
        // and the overlay never hides.
        e.printStackTrace();
        ToastUtils.showToast(getString(R.string.intf_request_error));
        endLoading();
    }

    @Override
    public void onChangeMobile(YDModelResult ydModelResult) {
        // A null result and a non-zero code both count as failure. For a non-zero code,
        // dealCodeError from the base class handles it first, and the server message is shown only
        // if it returns false.
        if (ydModelResult != null) {
            if (ydModelResult.getCode() != 0) {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            } else {
                //成功
                SharedPreferencesMgr.setString("accessToken", "");
                //到登陆界面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                ToastUtils.showToast("手机号修改成功，请重新登陆");
                // The accessToken was blanked and LoginActivity started just above. Finishing the
                // host activity leaves the login screen in front, so the user must sign in again.
                if (getActivity() != null) getActivity().finish();
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Reached on every path, including a null result, so the loading count is always released.
        endLoading();
    }

    @Override
    public void onGetVerifyCode(YDModelResult ydModelResult) {
        // Handles failure the same way as onChangeMobile. On success the server message itself is
        // shown as confirmation, and nothing else changes.
        if (ydModelResult != null) {
            if (ydModelResult.getCode() != 0) {
                if (!dealCodeError(ydModelResult)) {
                    ToastUtils.showToast(ydModelResult.getMessage());
                }
            } else {
                //成功
                ToastUtils.showToast(ydModelResult.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }
}
