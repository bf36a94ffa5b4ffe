/*
 * Base fragment that inflates its view once and reuses it. It turns the separate visibility
 * signals (pager hint, hide/show, resume/pause) into three hooks: lazyLoad the first time the
 * fragment is shown, onReVisible on later shows, and onInVisible when it is hidden. changeVisible
 * is the single gate, and isVisibleNow removes repeated signals. It also offers empty hooks for
 * new intents, back presses and dialog results, plus optional EventBus registration that onDestroy
 * undoes.
 */
package com.wellatro.ydstore.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected FragmentActivity mContext;
    //视图已创建
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other Context throws ClassCastException here.
        mContext = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is re-created, the cached view is returned instead of inflating again, so
        // the four setup steps run once per fragment instance. If the view still hangs on its old
        // parent, it is removed first, because Android refuses to add a view that already has a
        // parent.
        if (rootView == null) {
            rootView = loadViewLayout(inflater, container);
            bindViews(rootView);
            processLogic();
            setListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        isPrepared = true;
        return rootView;
    }

    //加载布局
    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    //绑定控件
    protected abstract void bindViews(View view);

    //处理数据
    protected abstract void processLogic();

    //设置监听
    protected abstract void setListener();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before the view exists or while the fragment is not resumed. Such
        // calls are ignored here, and onResume reports visibility later instead.
        if (isPrepared && isResumed()) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment only counts as shown when the hint is true and it is not hidden. For
        // example, an off-screen pager page resumes with hint false and triggers nothing until it
        // is swiped in.
        if (getUserVisibleHint() && !isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    private void changeVisible(boolean visible) {
        // Repeated signals, such as onResume and setUserVisibleHint both reporting true, collapse
        // into one callback.
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (!visible) {
            onInVisible();
        } else if (isFirstVisible) {
            isFirstVisible = false;
            lazyLoad();
        } else {
            onReVisible();
        }
    }

    //第一次可见时加载数据
    protected void lazyLoad() {
    }

    //再次可见
    protected void onReVisible() {
    }

    //不可见
    protected void onInVisible() {
    }

    //推送等传入的新数据
    public void onNewIntent(Bundle bundle) {
    }

    //返回键，已处理时返回true
    public boolean onBackPressed() {
        return false;
    }

    //对话框回调
    public void dialogCallback(Bundle data) {
    }

    //接收EventBus事件
    protected void useEventBus() {
        // The guard makes a second call harmless, since EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
