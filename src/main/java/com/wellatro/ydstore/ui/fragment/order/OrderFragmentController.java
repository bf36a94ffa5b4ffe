/*
 * Keeps two order-list fragments stacked in one container of a parent fragment and switches
 * between them by hiding all but one. The constructor adds both in a single transaction through
 * the parent's child fragment manager. showFragment then reveals the one at the given index.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wellatro.ydstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页的两类订单（门店订单、零食盒订单）切换
 */
public class OrderFragmentController {
    private final int containerId;
    private final FragmentManager fm;
    private final List<Fragment> fragments = new ArrayList<>();

    private OrderFragmentController(Fragment parent, int containerId) {
        this.containerId = containerId;
        this.fm = parent.getChildFragmentManager();
        initFragment();
    }

    /**
     * @param isNew 是否重新创建（唯一调用处传true：总是新建）
     */
    public static OrderFragmentController getInstance(Fragment parent, int containerId, boolean isNew) {
        return new OrderFragmentController(parent, containerId);
    }

    /**
     * 不缓存实例，无需释放
     */
    public static void onDestroy() {
    }

    private void initFragment() {
        // List order fixes the positions: 0 is the store order list and 1 the box order list, as
        // used by showFragment and getFragment.
        fragments.add(StoreFragment.newInstance(StoreFragment.StoreOrderList, R.array.store_order_title));
        fragments.add(StoreFragment.newInstance(StoreFragment.BoxOrderList, R.array.box_order_title));
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerId, fragment);
        }
        ft.commit();
    }

    /**
     * @param from 调用处（日志用）
     */
    public void showFragment(int position, String from) {
        FragmentTransaction ft = fm.beginTransaction();
        // A position outside 0..1 hides both fragments, e.g. showFragment(2, ...) leaves the
        // container showing neither.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public List<Fragment> getFragments() {
        // Returns the live list, not a copy.
        return fragments;
    }
}
