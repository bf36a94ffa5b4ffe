/*
 * Binds the order title selector of an OrderFragment and sends clicks on the order search icon to
 * its onTabClick. unbind nulls the selector, removes that click listener and releases the target.
 */
package com.wellatro.ydstore.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the search icon.
   */
  private View viewIvOrderSearch;

  @UiThread
  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderSelector = Utils.findRequiredViewAsType(source, R.id.order_title_selector, "field 'orderSelector'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_order_search, "method 'onTabClick'");
    viewIvOrderSearch = view;
    // The clicked view is passed on, so onTabClick can check which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderSelector = null;

    viewIvOrderSearch.setOnClickListener(null);
    viewIvOrderSearch = null;

    this.target = null;
  }
}
