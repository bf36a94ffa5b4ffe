/*
 * Activity base that owns one presenter of type P, creating it before setup and detaching it on
 * destroy.
 */
package com.wellatro.ydstore.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because BaseActivity.onCreate runs processLogic and the
        // other steps, which may use mvpPresenter.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
