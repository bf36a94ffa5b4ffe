/*
 * Runs the order screen, where a row of selector tabs in orderSelector switches child fragments
 * inside R.id.store_layout through OrderFragmentController. processLogic chooses the starting tab
 * from a push payload stored under "jpushmodelkey" (push type 4 picks the second tab), gives that
 * payload to the child StoreFragments, then shows the chosen tab. setListener wires each tab click
 * to showFragment and setSelected. Later pushes arrive through onNewIntent, and an EventBus event
 * resets the screen to the first tab; both handlers run on the main thread. mController stays null
 * until processLogic creates it, so bindViews, onNewIntent and onMessageEvent check it before use.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.ExecutorsHelper;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.PostedEvent;
import com.wellatro.ydstore.model.push.JPushModel;
import com.wellatro.ydstore.presenter.OrderPresenter;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.view.IOrderView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseMvpFragment<OrderPresenter> implements IOrderView {
    @BindView(R.id.order_title_selector)
    LinearLayout orderSelector;
    /**
     * Label and indicator of the currently highlighted tab; setSelected clears these before
     * marking a new pair, so only one tab looks selected at a time.
     */
    TextView lastSelectorTextView;
    View lastSelectorView;
    private OrderFragmentController mController;
    JPushModel jPushModel;

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // On the first pass mController is still null because processLogic creates it afterwards;
        // on later rebuilds this resets the screen to the first tab.
        if (mController != null) {
            mController.showFragment(0, "bindViews");
            // Each selector child is expected to be a RelativeLayout with its label at index 0 and
            // its indicator at index 1; any other layout makes these casts throw.
            RelativeLayout r = (RelativeLayout) orderSelector.getChildAt(0);
            setSelected((TextView) r.getChildAt(0), r.getChildAt(1));
        }
    }

    @OnClick({R.id.iv_order_search})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order_search:
                UIHelper.searchOrder(mContext, 0l,1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty container means the child fragments are not attached, either on first display
        // or after onDestroyView reset the child manager, so the full setup runs again; otherwise
        // the existing children are kept as they are.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.store_layout);
        if (fragment == null) {
            bindViews(rootView);
            processLogic();
            setListener();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(final Bundle bundle) {
        super.onNewIntent(bundle);
        try {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A push type below 4 goes to tab 0 and exactly 4 goes to tab 1; for example
                    // "2" gives tab 0, while "5" matches neither branch, so nothing is shown and
                    // the payload is not forwarded. performClick also runs the setListener
                    // handler, which updates the highlight.
                    if (null != bundle && bundle.containsKey("jpushmodelkey") && mController != null) {
                        StoreFragment storeFragment = null;
                        jPushModel = (JPushModel) bundle.getSerializable("jpushmodelkey");
                        if (DataDeal.getInstance().parseInt(jPushModel.getPushType()) < 4) {
                                mController.showFragment(0, "onNewIntent");
                                storeFragment = (StoreFragment) mController.getFragment(0);
                                orderSelector.getChildAt(0).performClick();
                        } else if (DataDeal.getInstance().parseInt(jPushModel.getPushType()) == 4) {
                            mController.showFragment(1, "onNewIntent");
                            storeFragment = (StoreFragment) mController.getFragment(1);
                            orderSelector.getChildAt(1).performClick();
                        }
                        if (null != storeFragment) {
                            storeFragment.onNewIntent(bundle);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    @Override
    protected void processLogic() {
        useEventBus();
        Bundle bundle = getArguments();
        int defaultSelectorIndex = 0;
        if (bundle != null && getArguments().containsKey("jpushmodelkey")) {
            jPushModel = (JPushModel) getArguments().getSerializable("jpushmodelkey");
            // Only push type 4 starts on the second tab; every other value keeps index 0.
            if (DataDeal.getInstance().parseInt(jPushModel.getPushType()) == 4) {
                    defaultSelectorIndex = 1;
            }
        }
        RelativeLayout r = (RelativeLayout) orderSelector.getChildAt(defaultSelectorIndex);
        setSelected((TextView) r.getChildAt(0), r.getChildAt(1));
        // The controller is released again by OrderFragmentController.onDestroy in onDestroyView.
        mController = OrderFragmentController.getInstance(this, R.id.store_layout, true);
        for (int i = 0; i < mController.getFragments().size(); i++) {
            if (jPushModel != null) {
                // Arguments are created when missing so the payload can be stored for the child's
                // own setup; a separate Bundle then delivers the same payload at once through
                // onNewIntent. Every child is cast to StoreFragment.
                if(mController.getFragment(i).getArguments() == null){
                    mController.getFragment(i).setArguments(new Bundle());
                }
                mController.getFragment(i).getArguments().putSerializable("jpushmodelkey", jPushModel);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("jpushmodelkey", jPushModel);
                ((StoreFragment)mController.getFragment(i)).onNewIntent(bundle2);
            }
        }
        // The tab is shown only after every child has received the payload.
        mController.showFragment(defaultSelectorIndex, "processLogic");
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < orderSelector.getChildCount(); i++) {
            // A final copy of i is captured so each listener keeps its own tab index; this assumes
            // that selector order matches the controller's fragment order.
            final int position = i;
            orderSelector.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout r = (RelativeLayout) v;
                    TextView textView = (TextView) r.getChildAt(0);
                    View content = r.getChildAt(1);
                    mController.showFragment(position, "setListener");
                    setSelected(textView, content);
                }
            });
        }
    }

    /**
     * Clears the old pair before marking the new one; both arguments must be non-null, because the
     * new pair is dereferenced without a check.
     */
    private void setSelected(TextView textView, View content) {
        if (lastSelectorView != null) {
            lastSelectorView.setSelected(false);
        }
        if (lastSelectorTextView != null) {
            lastSelectorTextView.setSelected(false);
        }
        lastSelectorTextView = textView;
        lastSelectorView = content;
        lastSelectorTextView.setSelected(true);
        lastSelectorView.setSelected(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderFragmentController.onDestroy();
        // Drop the child fragment manager so a fresh one is created when the view is rebuilt
        try {
            // The private field is looked up by its name in the support Fragment class, and a
            // failed lookup is rethrown as RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe
    public void onMessageEvent(final PostedEvent event) {
        ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("测试首页BA");
                // Only the "MAIN_TAB_REFER_ORDER" event acts. It shows the first tab, highlights
                // it and selects that child's first inner tab. The null checks cover events that
                // arrive before processLogic has run or after the view is gone.
                if (event.getEvent("MAIN_TAB_REFER_ORDER")) {
                    Logger.d("测试首页B");
                    if (mController != null && orderSelector != null) {
                        mController.showFragment(0, "onMessageEvent");
                        orderSelector.getChildAt(0).performClick();
                        ((StoreFragment)mController.getFragment(0)).selectTab(0);
                    }
                }
            }
        });

    }
}
