/*
 * Hosts four tab pages in one container, showing one page and hiding the rest, and routes push and
 * start-page launch data into them. processLogic builds the fragments, reuses any that the
 * fragment manager restored under the tags "tab0" to "tab3", then shows tab 0. Tab clicks and push
 * intents both reach the pages through showTab. Push extras become a Bundle in pushBundle. That
 * Bundle goes to the order page as its arguments at launch, or through its onNewIntent when the
 * running activity receives a new intent. mTabs and mFragments are indexed in parallel, so both
 * arrays must keep the same order and length.
 */
package com.wellatro.ydstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseFragment;
import com.wellatro.ydstore.base.BaseMvpActivity;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.StartPageRes;
import com.wellatro.ydstore.model.push.JPushModel;
import com.wellatro.ydstore.presenter.MainPresenter;
import com.wellatro.ydstore.ui.fragment.bussinessCollege.BussinessCollegeFragment;
import com.wellatro.ydstore.ui.fragment.manager.ManagerFragment;
import com.wellatro.ydstore.ui.fragment.more.MoreFragment;
import com.wellatro.ydstore.ui.fragment.order.OrderFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.IMainView;

/**
 * 主页：订单、首页、商学院、更多
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements IMainView {
    private TextView[] mTabs;
    private BaseFragment[] mFragments;
    /**
     * Index of the visible tab. -1 means none is shown yet, so the first showTab call is never
     * skipped by its equality check.
     */
    private int mCurrentTab = -1;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void bindViews() {
        mTabs = new TextView[]{(TextView) findViewById(R.id.tab_order), (TextView) findViewById(R.id.tab_manager),
                (TextView) findViewById(R.id.tab_college), (TextView) findViewById(R.id.tab_more)};
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mFragments = new BaseFragment[]{new OrderFragment(), new ManagerFragment(),
                new BussinessCollegeFragment(), new MoreFragment()};
        //推送点击启动：推送数据作为订单页的参数
        mFragments[0].setArguments(pushBundle(getIntent()));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            //重建时用恢复的页面，不再添加
            BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                mFragments[i] = restored;
            } else {
                // New pages are added hidden, so showTab alone decides which one becomes visible.
                ft.add(R.id.main_content, mFragments[i], "tab" + i).hide(mFragments[i]);
            }
        }
        ft.commit();
        // Runs its own transaction after the add commit. Because mCurrentTab starts at -1, this
        // always shows tab 0 and selects its label, including after recreation.
        showTab(0);
        //缓存下次启动的广告页
        mvpPresenter.doGetStartPage();
        //点击启动页广告进入
        StartPageRes startPageRes = (StartPageRes) getIntent().getSerializableExtra("startPageRes");
        if (startPageRes != null && StringUtils.isNotEmpty(startPageRes.content)) {
            UIHelper.showWeb(this, startPageRes.content, "");
        }
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // The label's selected state is kept in step with the visible page.
            mTabs[i].setSelected(i == index);
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();
        mCurrentTab = index;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this push rather than the
        // original launch intent.
        setIntent(intent);
        dealPush(intent);
    }

    //推送点击进入：切到订单页并传入推送数据
    private void dealPush(Intent intent) {
        Bundle bundle = pushBundle(intent);
        // A reused activity that receives an intent without push extras stays on its current tab.
        if (bundle == null) {
            return;
        }
        // Tab 0 is shown and selected before the order page receives the push data.
        showTab(0);
        mFragments[0].onNewIntent(bundle);
    }

    //推送数据，无推送时为null
    private Bundle pushBundle(Intent intent) {
        String pushType = intent.getStringExtra("pushType");
        // A missing or empty pushType means the intent did not come from a push. For example, a
        // normal launch returns null here, and the order page gets no arguments.
        if (StringUtils.isEmpty(pushType)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The model is stored under "jpushmodelkey". newId may be null when that extra is absent.
        bundle.putSerializable("jpushmodelkey", new JPushModel(pushType, intent.getStringExtra("newId")));
        return bundle;
    }
}
