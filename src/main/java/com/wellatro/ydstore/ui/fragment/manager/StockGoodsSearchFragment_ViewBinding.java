/*
 * Connects a StockGoodsSearchFragment to its search box, clear icon, result list, empty-state
 * layout, two navigation buttons and loading view. unbind clears those seven fields before
 * releasing the target. No click listeners are attached here, so handling for these views has to
 * be set up by the fragment itself.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class StockGoodsSearchFragment_ViewBinding<T extends StockGoodsSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockGoodsSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The no-data view here must be a LinearLayout, so a layout using another container class
    // under no_data_layout fails at bind time.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_right = Utils.findRequiredViewAsType(source, R.id.navigation_bar_right, "field 'navigation_bar_right'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check allows unbind to run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_clear = null;
    target.search = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.navigation_bar_back = null;
    target.navigation_bar_right = null;
    target.loading_view_ll = null;

    this.target = null;
  }
}
