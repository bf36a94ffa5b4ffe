/*
 * Connects SettingFragment's view fields to the views in its layout and sends clicks on
 * ll_app_protection to the fragment's onClick. The constructor looks up each view by id in source,
 * and Utils fails when a required view is missing or has the wrong type. unbind undoes this by
 * setting every field to null and removing the click listener, and it may be called only once.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View viewLlAppProtection;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", ImageView.class);
    target.login_out = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out'", TextView.class);
    target.login_out_all = Utils.findRequiredViewAsType(source, R.id.tv_logout_all, "field 'login_out_all'", TextView.class);
    target.ll_order_voice_remind = Utils.findRequiredViewAsType(source, R.id.ll_order_voice_remind, "field 'll_order_voice_remind'", LinearLayout.class);
    target.mCbOrderVoiceRemind = Utils.findRequiredViewAsType(source, R.id.cb_order_voice_remind, "field 'mCbOrderVoiceRemind'", CheckBox.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    // The description string names the handler method in the error raised when the view is
    // missing.
    viewLlAppProtection = Utils.findRequiredView(source, R.id.ll_app_protection, "method 'onClick'");
    // DebouncingOnClickListener forwards a click through doClick and ignores rapid repeat clicks.
    viewLlAppProtection.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.version = null;
    target.pushSwitch = null;
    target.login_out = null;
    target.login_out_all = null;
    target.ll_order_voice_remind = null;
    target.mCbOrderVoiceRemind = null;
    target.loading_view_ll = null;

    // Removing the listener means the view no longer reaches the fragment through it.
    viewLlAppProtection.setOnClickListener(null);
    viewLlAppProtection = null;

    this.target = null;
  }
}
