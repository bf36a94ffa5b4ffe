/*
 * Connects ApplyForWithdrawalFragment's @BindView fields to views in an inflated layout and later
 * clears them. The constructor looks up each id in source, checks the view's type and writes it
 * into the target's field. unbind sets every one of those fields, and then its own target, back to
 * null. An instance can therefore be unbound only once, and the fragment's views are usable only
 * between construction and unbind.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * The type parameter lets the same binding serve the fragment or any subclass of it.
 */
public class ApplyForWithdrawalFragment_ViewBinding<T extends ApplyForWithdrawalFragment> implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup fails with an error naming the quoted field if its id
   * is missing from source or, for typed lookups, if the view is of a different class.
   */
  @UiThread
  public ApplyForWithdrawalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    // Fields declared as plain View use the untyped lookup, since no cast is needed.
    target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.bind_to_wechat = Utils.findRequiredViewAsType(source, R.id.bind_to_wechat, "field 'bind_to_wechat'", LinearLayout.class);
    target.step_1 = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'step_1'", TextView.class);
    target.step_2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'step_2'", TextView.class);
    target.step_1_text = Utils.findRequiredViewAsType(source, R.id.step_1_text, "field 'step_1_text'", TextView.class);
    target.step_2_text = Utils.findRequiredViewAsType(source, R.id.step_2_text, "field 'step_2_text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name_ll = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'name_ll'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.name_clear = Utils.findRequiredViewAsType(source, R.id.name_clear, "field 'name_clear'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.identity_card_ll = Utils.findRequiredViewAsType(source, R.id.identity_card_ll, "field 'identity_card_ll'", LinearLayout.class);
    target.identity_card = Utils.findRequiredViewAsType(source, R.id.identity_card, "field 'identity_card'", EditText.class);
    target.identity_card_clear = Utils.findRequiredViewAsType(source, R.id.identity_card_clear, "field 'identity_card_clear'", ImageView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.apply_cash_ll = Utils.findRequiredViewAsType(source, R.id.apply_cash_ll, "field 'apply_cash_ll'", LinearLayout.class);
    target.wechat_head = Utils.findRequiredViewAsType(source, R.id.wechat_head, "field 'wechat_head'", ImageView.class);
    target.wechat_name = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechat_name'", TextView.class);
    target.wechat_account = Utils.findRequiredViewAsType(source, R.id.wechat_account, "field 'wechat_account'", TextView.class);
    target.withdrawal_cash = Utils.findRequiredViewAsType(source, R.id.withdrawal_cash, "field 'withdrawal_cash'", TextView.class);
    target.apply_cash = Utils.findRequiredViewAsType(source, R.id.apply_cash, "field 'apply_cash'", EditText.class);
    target.clear_apply_cash = Utils.findRequiredViewAsType(source, R.id.clear_apply_cash, "field 'clear_apply_cash'", ImageView.class);
    target.ok_apply_cash = Utils.findRequiredViewAsType(source, R.id.ok_apply_cash, "field 'ok_apply_cash'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference lets the old view hierarchy be collected while the fragment object
    // lives on.
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.no_data_layout = null;
    target.bind_to_wechat = null;
    target.step_1 = null;
    target.step_2 = null;
    target.step_1_text = null;
    target.step_2_text = null;
    target.title = null;
    target.name_ll = null;
    target.name = null;
    target.name_clear = null;
    target.line1 = null;
    target.identity_card_ll = null;
    target.identity_card = null;
    target.identity_card_clear = null;
    target.line2 = null;
    target.tip = null;
    target.ok = null;
    target.apply_cash_ll = null;
    target.wechat_head = null;
    target.wechat_name = null;
    target.wechat_account = null;
    target.withdrawal_cash = null;
    target.apply_cash = null;
    target.clear_apply_cash = null;
    target.ok_apply_cash = null;
    target.loading_view_ll = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
