/*
 * Wires the views of a CommodityFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each required view by id under the given root and stores it. unbind
 * nulls the same eight fields and drops the target, so a second unbind fails.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class CommodityFragment_ViewBinding<T extends CommodityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class; the quoted text names the field in that error.
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", RelativeLayout.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.navigation_bar_right = Utils.findRequiredViewAsType(source, R.id.navigation_bar_right, "field 'navigation_bar_right'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    // The no-data and loading views are bound as plain View, so no class check applies to them.
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and the exception reports the repeated call
    // instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar = null;
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.navigation_bar_right = null;
    target.tab = null;
    target.mVp = null;
    target.noDataLayout = null;
    target.loading_view_ll = null;

    this.target = null;
  }
}
