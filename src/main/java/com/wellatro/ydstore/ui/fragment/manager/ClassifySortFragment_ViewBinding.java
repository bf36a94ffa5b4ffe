/*
 * Connects ClassifySortFragment to its layout for ButterKnife. The constructor looks up each
 * required view in source, stores it in the fragment's field, and puts debouncing click listeners
 * on the save and delete buttons that both call onViewClicked. unbind reverses this, clearing the
 * fields and listeners.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class ClassifySortFragment_ViewBinding<T extends ClassifySortFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    protected T target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View navigationBarRightView;
    private View tvDeleteView;

    @UiThread
    public ClassifySortFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back,
                "field 'navigation_bar_back'", TextView.class);
        target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title,
                "field 'navigation_bar_title'", TextView.class);
        // A required lookup throws when the id is absent from the layout; the description string
        // goes into that failure message.
        view = Utils.findRequiredView(source, R.id.navigation_bar_right,
                "field 'navigation_bar_right' and method 'onViewClicked'");
        target.navigation_bar_right = Utils.castView(view, R.id.navigation_bar_right,
                "field 'navigation_bar_right'", TextView.class);
        navigationBarRightView = view;
        // A debouncing listener drops clicks that come in quick succession, so a double tap on
        // save does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
        target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
        target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'",
                CheckBox.class);
        // tv_delete has no field on the fragment, only a click handler, so just the listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.navigation_bar_back = null;
        target.navigation_bar_title = null;
        target.navigation_bar_right = null;
        target.mRecyclerView = null;
        target.noDataLayout = null;
        target.loading_view_ll = null;
        target.mCbSelectAll = null;
        navigationBarRightView.setOnClickListener(null);
        navigationBarRightView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        this.target = null;
    }
}
