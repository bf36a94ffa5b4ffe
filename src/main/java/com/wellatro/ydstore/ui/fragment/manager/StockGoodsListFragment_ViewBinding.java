/*
 * Binds the loading overlay, the RecyclerView and the no-data view of a StockGoodsListFragment.
 * unbind sets all three back to null and releases the target.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class StockGoodsListFragment_ViewBinding<T extends StockGoodsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockGoodsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The loading and no-data views are typed only as View, so any widget class under those ids is
    // accepted.
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loading_view_ll = null;
    target.recyclerView = null;
    target.noDataLayout = null;

    this.target = null;
  }
}
