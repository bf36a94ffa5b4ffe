/*
 * Binds LoginActivity's invitation code, verification code and phone inputs, its buttons, loading
 * view and error tip to their layout views, and clears them again on unbind.
 */
package com.wellatro.ydstore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * Unbinder for LoginActivity: the constructor writes each view into the activity's fields, and
 * unbind sets them back to null.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target) {
    // With no root view given, it searches the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its view ID is missing or has the wrong type, so a layout
    // change that drops one of these views fails during binding.
    target.tjm = Utils.findRequiredViewAsType(source, R.id.tjm, "field 'tjm'", EditText.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.get_yzm = Utils.findRequiredViewAsType(source, R.id.get_yzm, "field 'get_yzm'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    target.error_tip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'error_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared at the
    // end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tjm = null;
    target.yzm = null;
    target.mobile = null;
    target.get_yzm = null;
    target.login = null;
    target.loading_view_ll = null;
    target.error_tip = null;

    // Dropping the target reference releases the activity and marks the binding as used.
    this.target = null;
  }
}
