/*
 * Connects the nine view fields of PaymentFragment to views in the inflated layout by id, and
 * nulls them again on unbind.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class PaymentFragment_ViewBinding<T extends PaymentFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required lookup, so a layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  @UiThread
  public PaymentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.remaining_time = Utils.findRequiredViewAsType(source, R.id.remaining_time, "field 'remaining_time'", TextView.class);
    target.payment_money = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'payment_money'", TextView.class);
    target.my_money = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'my_money'", TextView.class);
    target.myMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'myMoneyPrice'", TextView.class);
    target.myWechatMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_wechat_money, "field 'myWechatMoneyPrice'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    // loading_view_ll is only shown and hidden, so it is looked up as a plain View with no type
    // cast.
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_title = null;
    target.navigation_bar_back = null;
    target.remaining_time = null;
    target.payment_money = null;
    target.my_money = null;
    target.myMoneyPrice = null;
    target.myWechatMoneyPrice = null;
    target.payment = null;
    target.loading_view_ll = null;

    // Dropping the reference lets the fragment be collected and marks the bindings as cleared.
    this.target = null;
  }
}
