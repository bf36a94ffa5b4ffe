/*
 * Connects MyPropertyFragment's annotated view fields to views in an inflated layout, and clears
 * them later. The constructor looks up each id under the given source view and assigns the result
 * to the matching field. unbind sets those same fields back to null and drops the target, so a
 * binding can be undone only once.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class MyPropertyFragment_ViewBinding<T extends MyPropertyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyPropertyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view is of the wrong type. A layout that lacks any of these ids therefore
    // cannot be bound.
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", RelativeLayout.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    // This field is a plain View, so no cast check applies and only the view's presence is
    // required.
    target.navigation_bar_divide = Utils.findRequiredView(source, R.id.navigation_bar_divide, "field 'navigation_bar_divide'");
    target.navigation_bar_right = Utils.findRequiredViewAsType(source, R.id.navigation_bar_right, "field 'navigation_bar_right'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.my_property = Utils.findRequiredViewAsType(source, R.id.my_property, "field 'my_property'", TextView.class);
    target.cash_deposit = Utils.findRequiredViewAsType(source, R.id.cash_deposit, "field 'cash_deposit'", TextView.class);
    target.cash_withdraw_deposit = Utils.findRequiredViewAsType(source, R.id.cash_withdraw_deposit, "field 'cash_withdraw_deposit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar = null;
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.navigation_bar_divide = null;
    target.navigation_bar_right = null;
    target.deposit = null;
    target.my_property = null;
    target.cash_deposit = null;
    target.cash_withdraw_deposit = null;
    target.recyclerView = null;
    target.loading_view_ll = null;

    // Releases the fragment reference and marks this binding as already used.
    this.target = null;
  }
}
