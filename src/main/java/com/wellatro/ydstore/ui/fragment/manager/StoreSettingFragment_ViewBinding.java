/*
 * Connects StoreSettingFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by resource ID inside the given source view
 * and stores it straight into the matching field of the target. unbind then sets those same fields
 * back to null and forgets the target. The constructor runs first, and unbind can succeed only
 * once per binding.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.view.InterceptLinearLayout;

public class StoreSettingFragment_ViewBinding<T extends StoreSettingFragment> implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It is null once unbind has run, and unbind uses
   * that to detect a second call.
   */
  protected T target;

  /**
   * Must be called on the main thread. Each lookup throws an exception naming the field if the ID
   * is absent from source, or, for the typed lookups, if the view is not of the expected class. So
   * a layout edit that drops or retypes one of these views breaks binding at once instead of
   * leaving a null field.
   */
  @UiThread
  public StoreSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.intercept_ll = Utils.findRequiredViewAsType(source, R.id.intercept_ll, "field 'intercept_ll'", InterceptLinearLayout.class);
    // navigation_bar and loading_view_ll are fetched as plain View with no type check, so a widget
    // of any type with those IDs is accepted.
    target.navigation_bar = Utils.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_back'", TextView.class);
    target.navigation_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_title'", TextView.class);
    target.store_status = Utils.findRequiredViewAsType(source, R.id.store_status, "field 'store_status'", LinearLayout.class);
    target.do_busniess_ll = Utils.findRequiredViewAsType(source, R.id.do_busniess_ll, "field 'do_busniess_ll'", LinearLayout.class);
    target.do_order_ll = Utils.findRequiredViewAsType(source, R.id.do_order_ll, "field 'do_order_ll'", LinearLayout.class);
    target.day_off_ll = Utils.findRequiredViewAsType(source, R.id.day_off_ll, "field 'day_off_ll'", LinearLayout.class);
    target.do_busniess_iv = Utils.findRequiredViewAsType(source, R.id.do_busniess_iv, "field 'do_busniess_iv'", ImageView.class);
    // Field do_business_tv is filled from the ID do_busniess_tv, and the two spellings differ, so
    // renaming either one means updating this line to match.
    target.do_business_tv = Utils.findRequiredViewAsType(source, R.id.do_busniess_tv, "field 'do_business_tv'", TextView.class);
    target.do_order_iv = Utils.findRequiredViewAsType(source, R.id.do_order_iv, "field 'do_order_iv'", ImageView.class);
    target.do_order_tv = Utils.findRequiredViewAsType(source, R.id.do_order_tv, "field 'do_order_tv'", TextView.class);
    target.day_off_iv = Utils.findRequiredViewAsType(source, R.id.day_off_iv, "field 'day_off_iv'", ImageView.class);
    target.day_off_tv = Utils.findRequiredViewAsType(source, R.id.day_off_tv, "field 'day_off_tv'", TextView.class);
    target.alert_notice = Utils.findRequiredViewAsType(source, R.id.alert_notice, "field 'alert_notice'", TextView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.store_head = Utils.findRequiredViewAsType(source, R.id.store_head, "field 'store_head'", ImageView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.store_address = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'store_address'", TextView.class);
    target.delivery_fee = Utils.findRequiredViewAsType(source, R.id.delivery_fee, "field 'delivery_fee'", TextView.class);
    target.without_delivery_fee = Utils.findRequiredViewAsType(source, R.id.without_delivery_fee, "field 'without_delivery_fee'", TextView.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    target.store_z_code = Utils.findRequiredViewAsType(source, R.id.store_z_code, "field 'store_z_code'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation requires. A second
   * call throws IllegalStateException because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to these views so they can be released
    // with the view hierarchy. Any fragment code that touches these fields afterwards sees null.
    target.intercept_ll = null;
    target.navigation_bar = null;
    target.navigation_back = null;
    target.navigation_title = null;
    target.store_status = null;
    target.do_busniess_ll = null;
    target.do_order_ll = null;
    target.day_off_ll = null;
    target.do_busniess_iv = null;
    target.do_business_tv = null;
    target.do_order_iv = null;
    target.do_order_tv = null;
    target.day_off_iv = null;
    target.day_off_tv = null;
    target.alert_notice = null;
    target.notice_tv = null;
    target.store_head = null;
    target.store_name = null;
    target.phone = null;
    target.store_address = null;
    target.delivery_fee = null;
    target.without_delivery_fee = null;
    target.work_time = null;
    target.store_z_code = null;
    target.integral = null;
    target.loading_view_ll = null;

    // Clearing target last is what marks the binding as used up for the check above.
    this.target = null;
  }
}
