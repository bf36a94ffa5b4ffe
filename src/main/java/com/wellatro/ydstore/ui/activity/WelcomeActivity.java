/*
 * Splash screen that shows a cached start-page image with a skip countdown for about six seconds.
 * It then opens the main screen when a saved access token exists, or the login screen otherwise.
 * processLogic starts MyCountDownTimer and loads the image only when there is both a token and a
 * cached start page; in any other case it leaves at once. Every exit goes through starActivity,
 * which cancels the timer and finishes this activity, so the timer's end, the skip label and an
 * image tap share one navigation path. Tapping the image also forwards the start-page data to the
 * next screen.
 */
package com.wellatro.ydstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpActivity;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.model.StartPageRes;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.ScreenUtils;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;

public class WelcomeActivity extends BaseMvpActivity {
    @BindView(R.id.iv_advertising)
    ImageView mIvAdvertising;
    @BindView(R.id.tv_advertising)
    TextView mTvAdvertising;

    private MyCountDownTimer mCountDownTimer;
    private String accessToken;
    private StartPageRes mStartPageRes;

    @Override
    protected void loadViewLayout() {
        // When this activity is not the root of its task, it closes right away without showing the
        // splash.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void bindViews() {
        try {
            // Falls back to findViewById when view binding left the field null.
            if (mIvAdvertising == null) {
                mIvAdvertising = (ImageView) findViewById(R.id.iv_advertising);
            }
            // The image height is 1.5 times the screen width, truncated to int. For example, a
            // 1080-pixel-wide screen gives a 1620-pixel-tall image.
            int width = ScreenUtils.getScreenWidth();
            int height = (int) (width * 1.5);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            mIvAdvertising.setLayoutParams(layoutParams);

            if (mTvAdvertising == null) {
                mTvAdvertising = (TextView) findViewById(R.id.tv_advertising);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        accessToken = SharedPreferencesMgr.getString("accessToken", "");
        mStartPageRes = CacheHelper.getInstance().getStartPage();
        // The advertisement countdown runs only for a logged-in user (non-empty token) who also
        // has a cached start page. Any other case skips straight to the next screen.
        if (StringUtils.isNotEmpty(accessToken)
                && mStartPageRes != null) {
            if (mTvAdvertising == null) {
                mTvAdvertising = (TextView) findViewById(R.id.tv_advertising);
            }
            if (mTvAdvertising == null) {
                starActivity(false);
                return;
            }
            mTvAdvertising.setText("跳过 5");
            // Runs for 6000 ms with 1000 ms ticks. The label starts at 5, and the first tick shows
            // about 5999 / 1000 = 5, so the text stays consistent right after start.
            mCountDownTimer = new MyCountDownTimer(6000, 1000);
            mCountDownTimer.start();
            ImageLoaderUtils.displayImage(mStartPageRes.firstImg, mIvAdvertising);
        } else {
            starActivity(false);
        }
    }


    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_advertising, R.id.tv_advertising})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the image passes true, so the start-page data goes with the next screen.
            // Tapping the skip label navigates without it.
            case R.id.iv_advertising:
                starActivity(true);
                break;
            case R.id.tv_advertising:
                starActivity(false);
                break;
        }
    }

    private void starActivity(boolean isClickImage) {
        Intent intent = null;
        // The target depends only on the token read in processLogic: MainActivity for a non-empty
        // token, LoginActivity otherwise.
        if (StringUtils.isNotEmpty(accessToken)) {
            intent = new Intent(WelcomeActivity.this, MainActivity.class);
        } else {
            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        }
        Bundle bundle = new Bundle();
        // The start-page object is attached under "startPageRes" only on an image tap and only
        // when one was loaded. Otherwise the bundle stays empty.
        if (isClickImage
                && mStartPageRes != null) {
            bundle.putSerializable("startPageRes", mStartPageRes);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Cancelling before finish stops a pending onFinish from starting the next screen a second
        // time.
        cancelTimer();
        finish();
    }

    /**
     * Drives the skip label. Each tick shows whole seconds left using integer division, and the
     * end of the count navigates the same way as tapping the skip label.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000豪秒 会调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvAdvertising.setText("跳过 0");
            starActivity(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvAdvertising.setText("跳过 " + millisUntilFinished / 1000);
        }
    }

    /**
     * Nulls the field after cancelling, so a later call from onDestroy does nothing after
     * starActivity has already run it.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
