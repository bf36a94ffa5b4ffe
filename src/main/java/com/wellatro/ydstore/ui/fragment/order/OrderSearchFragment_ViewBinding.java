/*
 * Binds the order search fragment's views with ButterKnife: the constructor finds each view by id
 * in the inflated source and stores it in the matching fragment field, and unbind later sets those
 * fields and its own target to null. The fragment must not read these fields before construction
 * or after unbind. Each binder allows only one unbind.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class OrderSearchFragment_ViewBinding<T extends OrderSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested type, so the layout must contain all seven ids.
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These two are kept as plain View, so any view type is accepted for them.
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.search = null;
    target.search_clear = null;
    target.search_btn = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.loading_view_ll = null;

    this.target = null;
  }
}
