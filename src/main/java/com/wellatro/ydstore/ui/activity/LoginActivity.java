/*
 * Login screen that takes a code in tjm, an 11-character mobile number and a verification code in
 * yzm. Requesting a code checks the first two fields, locks them and, on success, starts a
 * 60-second countdown. Logging in first asks for version info, shows an update dialog when the
 * server version is newer, and otherwise, or when the dialog defers, calls the presenter's login,
 * which on success saves the result and opens MainActivity. networkCount tracks requests in flight
 * so the loading overlay stays up until each startLoading is matched by endLoading, and a stored
 * accessToken skips the form entirely.
 */
package com.wellatro.ydstore.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.view.UpdateCallBack;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpActivity;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.LoginRes;
import com.wellatro.ydstore.model.myInterf.VersionRes;
import com.wellatro.ydstore.presenter.LoginPresenter;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.utils.http.UpdateAppHttpUtil;
import com.wellatro.ydstore.view.ILoginView;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView,UpdateCallBack {
    /**
     * transient keeps the bound views and the timer out of any Java serialization of this
     * activity.
     */
    @BindView(R.id.tjm)
    transient EditText tjm;
    @BindView(R.id.yzm)
    transient EditText yzm;
    @BindView(R.id.mobile)
    transient EditText mobile;
    @BindView(R.id.get_yzm)
    transient TextView get_yzm;
    @BindView(R.id.login)
    transient TextView login;
    @BindView(R.id.loading_view_ll)
    transient View loading_view_ll;
    @BindView(R.id.error_tip)
    transient TextView error_tip;

    /**
     * Number of requests in flight; the overlay hides only when it returns to zero. Example: a
     * login click raises it to 1, the version reply calls logining (2) then endLoading (1), and
     * the login reply brings it to 0.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    //验证码倒计时
    private transient CountDownTimer timer;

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
                // Calls must pair with startLoading: a count driven below zero would skip the zero
                // check on later requests and leave the overlay visible.
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void loadViewLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        setEnableSwipe(false);
        ButterKnife.bind(this);

        BusHelper.checkUpdate();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        avoidLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
    private void avoidLoading(){
        String accessToken = SharedPreferencesMgr.getString("accessToken","");
        // Any non-empty stored token counts as logged in; the activity is not finished, so it
        // stays in the back stack under MainActivity.
        if (accessToken!=null&&accessToken.length()>0){
            intent2Main();
        }
    }

    @Override
    protected void setListener() {
        tjm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // yzmEnable only recolors the code button; this condition mirrors the mobile
                // watcher below, so the same check runs whichever field changes last.
                yzmEnable(mobile.getText().length() == 11 && s.length() > 0);
            }
        });

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yzmEnable(s.length() == 11 && tjm.getText().length() > 0);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Valid input means non-empty tjm, exactly 11 characters of mobile and non-empty
                // yzm; length is the only check.
                boolean effective = !(tjm.getText().toString().length() == 0 ||
                        mobile.getText().toString().length() != 11 ||
                        yzm.getText().toString().length() == 0);
                if (effective) {
                    startLoading();
                    // Login does not start here: the version check goes first and onNewVersion
                    // decides between logging in and showing the update dialog.
                    mvpPresenter.doGetVersionInfo();
                } else {
                    showErrTip();
                }
            }
        });

        get_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tjm.getText().length() == 0) {
                    showErrTip();
                } else if (mobile.getText().length() != 11) {
                    showErrTip();
                } else {
                    startLoading();
                    // Inputs stay locked while the code request is pending; onVerityCodeReq or
                    // onError unlocks them.
                    yzmEnable(false);
                    get_yzm.setEnabled(false);
                    mobile.setEnabled(false);
                    tjm.setEnabled(false);
                    // Long.parseLong requires tjm to hold decimal digits within long range; any
                    // other text throws NumberFormatException here.
                    mvpPresenter.doGetVerificationCode(Long.parseLong(tjm.getText().toString()),mobile.getText().toString());
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void yzmEnable(boolean enable) {
        if (enable) {
            get_yzm.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
            get_yzm.setTextColor(getResources().getColor(R.color.white));
        } else {
            get_yzm.setBackgroundColor(getResources().getColor(R.color.color_goods_item_bg));
            get_yzm.setTextColor(getResources().getColor(R.color.unclick_button_text_color));
        }
    }

    private void showErrTip() {
        error_tip.setVisibility(View.VISIBLE);
        // The tip hides again after 2000 ms; each tap posts its own hide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                error_tip.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void intent2Main() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the fields when the activity is reused, then re-checking the stored token after
        // 50 ms, lets a reopened login screen either start blank or move straight on to
        // MainActivity.
        mobile.setText("");
        yzm.setText("");
        tjm.setText("");
        tjm.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                avoidLoading();
            }
        },50);
    }

    @Override
    public void onDoLoginSuccess(YDModelResult<LoginRes> st) {
        if (st != null) {
            if (st.getCode() == 0) {
                // Code 0 is the only success; the parsed LoginRes is saved before the alias is set
                // and MainActivity opens.
                st.getRealData().saveToSP();

                BusHelper.setAlias();
                intent2Main();
            } else if (st.getCode() < 0) {
                ToastUtils.showToast(st.getMessage());
            } else{
                ToastUtils.showToast(st.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        // Balances the startLoading made in logining.
        endLoading();
    }

    @Override
    public void onError(Throwable ex) {
        ex.printStackTrace();
        ToastUtils.showToast(ex.getMessage());
        endLoading();
        // Any request failure, whether for a code or for login, restores the code button and
        // unlocks the inputs.
        yzmEnable(true);
        get_yzm.setEnabled(true);
        mobile.setEnabled(true);
        tjm.setEnabled(true);
    }

    @Override
    public void onVerityCodeReq(YDModelResult st) {
        boolean req = false;
        if (st != null) {
            if (st.getCode() == 0) {
                ToastUtils.showToast(st.getMessage());
                req = true;
            } else if (st.getCode() < 0) {
                ToastUtils.showToast(st.getMessage());
            } else {
                ToastUtils.showToast(st.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }

        if (req) {
            // 60000 ms in 1000 ms steps; the label shows whole seconds left, so 42500 ms shows "42
            // s". The inputs stay locked until onFinish.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    get_yzm.setText(millisUntilFinished / 1000 + " s");
                }

                @Override
                public void onFinish() {
                    get_yzm.setText("获取验证码");
                    yzmEnable(true);
                    get_yzm.setEnabled(true);
                    mobile.setEnabled(true);
                    tjm.setEnabled(true);
                }
            };

            timer.start();
        } else {
            // A failed request unlocks the inputs at once instead of waiting for a countdown.
            yzmEnable(true);
            get_yzm.setEnabled(true);
            mobile.setEnabled(true);
            tjm.setEnabled(true);
        }
        endLoading();
    }

    @Override
    public void onNewVersion(YDModelResult<VersionRes> st) {
        if (st != null) {
            if (st.getCode() == 0) {
                // Example: a server sn of 12 against a local version of 11 shows the dialog; an
                // equal or lower sn proceeds straight to login.
                if (st.getRealData().getSn()>MobileUtils.getLocalVersion(this)){
                    showUpdateDialog(st.getRealData());
                }else{
                    logining();
                }
            } else if (st.getCode() < 0) {
                ToastUtils.showToast(st.getMessage());
            } else {
                ToastUtils.showToast(st.getMessage());
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Balances the login button's startLoading; logining has already added its own count, so
        // the overlay stays up for the login call.
        endLoading();

    }

    @Override
    public void unUpdate(boolean force) {
        logining();
    }

    private void logining(){
        startLoading();
        mvpPresenter.doLogin(Long.parseLong(tjm.getText().toString()), mobile.getText().toString(), yzm.getText().toString());
    }

    private void showUpdateDialog(VersionRes versionRes){
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(versionRes.getDownPath())
                .setConstraint(versionRes.getIsMust()==1)
                .setNewVersion(versionRes.getName())
                .setUpdateLog(versionRes.getRemark())
                .setUpdate_time(StringUtils.showDate(versionRes.getAddTime()))
                .setTargetSize(null)
                .setTargetPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        Bundle bun = new Bundle();
        bun.putSerializable("update_dialog_values", updateAppBean);
        // The activity itself is the callback, so the dialog's choices come back through update
        // and unUpdate.
        bun.putSerializable("callback", this);
        bun.putInt("theme_color", Color.parseColor("#3bc2bf"));
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        dialogFragment.setArguments(bun);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void update(boolean updateImmediately) {
        // When updateImmediately is true, no login is started here.
        if (!updateImmediately){
            logining();
        }
    }
}
