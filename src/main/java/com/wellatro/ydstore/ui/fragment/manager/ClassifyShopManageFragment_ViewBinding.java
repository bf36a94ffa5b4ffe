/*
 * Binds the fragment's annotated fields and click handler to views in its layout. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target. The
 * four clickable views get listeners that forward to onViewClicked and are also kept here so the
 * listeners can be removed later. unbind clears the target's fields and those listeners, and
 * calling it a second time throws.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class ClassifyShopManageFragment_ViewBinding<T extends ClassifyShopManageFragment> implements Unbinder {
    protected T target;

    /**
     * References to the views that got click listeners, kept so unbind can detach them.
     */
    private View navigationBarTitleView;
    private View tvGroundingView;
    private View tvUndercarriageView;
    private View tvMoreView;

    @UiThread
    public ClassifyShopManageFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws if the id is missing or has the wrong type; the description string names the
        // field in that exception's message.
        target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'",
                RelativeLayout.class);
        target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back,
                "field 'navigation_bar_back'", TextView.class);
        // Looked up and cast in two steps because this one view feeds both a field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.navigation_bar_title,
                "field 'navigation_bar_title' and method 'onViewClicked'");
        target.navigation_bar_title = Utils.castView(view, R.id.navigation_bar_title,
                "field 'navigation_bar_title'", TextView.class);
        navigationBarTitleView = view;
        // The debouncing listener ignores rapid repeat clicks before forwarding the click to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.navigation_bar_right = Utils.findRequiredViewAsType(source, R.id.navigation_bar_right,
                "field 'navigation_bar_right'", TextView.class);
        // Declared as plain View in the fragment, so no cast is needed.
        target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
        target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mCbCooperationAgreement = Utils.findRequiredViewAsType(source, R.id.cb_cooperation_agreement,
                "field 'mCbCooperationAgreement'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_grounding, "field 'mTvGrounding' and method 'onViewClicked'");
        target.mTvGrounding = Utils.castView(view, R.id.tv_grounding, "field 'mTvGrounding'",
                TextView.class);
        tvGroundingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_undercarriage, "field 'mTvUndercarriage' and method 'onViewClicked'");
        target.mTvUndercarriage = Utils.castView(view, R.id.tv_undercarriage, "field 'mTvUndercarriage'",
                TextView.class);
        tvUndercarriageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_more has no field in the fragment; only its click is wired.
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        tvMoreView = view;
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
        // A cleared target marks the binding as already released, so a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.navigation_bar = null;
        target.navigation_bar_back = null;
        target.navigation_bar_title = null;
        target.navigation_bar_right = null;
        target.loading_view_ll = null;
        target.noDataLayout = null;
        target.mRecyclerView = null;
        target.mCbCooperationAgreement = null;
        target.mTvGrounding = null;
        target.mTvUndercarriage = null;
        // Removing the listeners stops the views from holding on to the fragment through the
        // anonymous classes.
        navigationBarTitleView.setOnClickListener(null);
        navigationBarTitleView = null;
        tvGroundingView.setOnClickListener(null);
        tvGroundingView = null;
        tvUndercarriageView.setOnClickListener(null);
        tvUndercarriageView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        // Clearing the target is what makes a later unbind call throw.
        this.target = null;
    }
}
