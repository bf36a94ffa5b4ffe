/*
 * Connects a YDDialogFragment to the views of its layout, then disconnects it again. The
 * constructor looks up each view by id under the source view, casts it to the declared widget type
 * and stores it in the matching field of the target. unbind clears the same fields and drops the
 * target. The only state is the target field, so unbind works once per construction and must
 * follow the constructor.
 */
package com.wellatro.ydstore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * Generic over T so that a subclass of YDDialogFragment can be bound by this same class; the
 * fields written are those YDDialogFragment exposes to this package.
 */
public class YDDialogFragment_ViewBinding<T extends YDDialogFragment> implements Unbinder {
  /**
   * Holds the fragment while it is bound and is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the main thread because it touches views. Every lookup is required: if an id is
   * absent, or the view has another type, ButterKnife's Utils throws. Fields assigned before the
   * failing lookup stay set.
   */
  @UiThread
  public YDDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument only feeds the error message, while the Class argument decides the cast.
    // Changing a widget type in the layout needs the same change here and in the fragment's field
    // declaration.
    target.warn_dialog = Utils.findRequiredViewAsType(source, R.id.warn_dialog, "field 'warn_dialog'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // divide uses findRequiredView, which returns a plain View with no cast, so any widget type
    // under that id is accepted.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    // input_view, delivery_fee, alert_notice, floor_et and dormitory_name_et are the only fields
    // bound as EditText.
    target.input_view = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'input_view'", EditText.class);
    target.alert_msg = Utils.findRequiredViewAsType(source, R.id.alert_msg, "field 'alert_msg'", TextView.class);
    target.delivery_ll = Utils.findRequiredViewAsType(source, R.id.delivery_ll, "field 'delivery_ll'", LinearLayout.class);
    target.delivery_tv = Utils.findRequiredViewAsType(source, R.id.delivery_tv, "field 'delivery_tv'", TextView.class);
    target.delivery_subtract = Utils.findRequiredViewAsType(source, R.id.delivery_subtract, "field 'delivery_subtract'", ImageView.class);
    target.delivery_fee = Utils.findRequiredViewAsType(source, R.id.delivery_fee, "field 'delivery_fee'", EditText.class);
    target.delivery_add = Utils.findRequiredViewAsType(source, R.id.delivery_add, "field 'delivery_add'", ImageView.class);
    // cancel, ok and i_know are the only Button fields. Others with similar names, such as
    // order_know or ok_notice, are bound as TextView, so Button-specific calls are unavailable on
    // them.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    target.cash_deposit = Utils.findRequiredViewAsType(source, R.id.cash_deposit, "field 'cash_deposit'", LinearLayout.class);
    target.i_know = Utils.findRequiredViewAsType(source, R.id.i_know, "field 'i_know'", Button.class);
    target.order_dialog = Utils.findRequiredViewAsType(source, R.id.order_dialog, "field 'order_dialog'", LinearLayout.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.order_know = Utils.findRequiredViewAsType(source, R.id.order_know, "field 'order_know'", TextView.class);
    target.cancel_order_know = Utils.findRequiredViewAsType(source, R.id.cancel_order_know, "field 'cancel_order_know'", TextView.class);
    target.alert_notice_ll = Utils.findRequiredViewAsType(source, R.id.alert_notice_ll, "field 'alert_notice_ll'", LinearLayout.class);
    target.notice_title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'notice_title'", TextView.class);
    target.alert_notice = Utils.findRequiredViewAsType(source, R.id.alert_notice, "field 'alert_notice'", EditText.class);
    target.alert_all_notice_ll = Utils.findRequiredViewAsType(source, R.id.alert_all_notice_ll, "field 'alert_all_notice_ll'", LinearLayout.class);
    target.alert_all_notice = Utils.findRequiredViewAsType(source, R.id.alert_all_notice, "field 'alert_all_notice'", ImageView.class);
    target.alert_all_notice_warn = Utils.findRequiredViewAsType(source, R.id.alert_all_notice_warn, "field 'alert_all_notice_warn'", TextView.class);
    target.cancel_notice = Utils.findRequiredViewAsType(source, R.id.cancel_notice, "field 'cancel_notice'", TextView.class);
    target.ok_notice = Utils.findRequiredViewAsType(source, R.id.ok_notice, "field 'ok_notice'", TextView.class);
    target.z_code_ll = Utils.findRequiredViewAsType(source, R.id.z_code_ll, "field 'z_code_ll'", LinearLayout.class);
    target.z_code = Utils.findRequiredViewAsType(source, R.id.z_code, "field 'z_code'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.add_dormitory_ll = Utils.findRequiredViewAsType(source, R.id.add_dormitory_ll, "field 'add_dormitory_ll'", LinearLayout.class);
    target.floor_et = Utils.findRequiredViewAsType(source, R.id.floor_et, "field 'floor_et'", EditText.class);
    target.dormitory_name_et = Utils.findRequiredViewAsType(source, R.id.dormitory_name_et, "field 'dormitory_name_et'", EditText.class);
    target.dormitory_name_et_count = Utils.findRequiredViewAsType(source, R.id.dormitory_name_et_count, "field 'dormitory_name_et_count'", TextView.class);
    target.cancel_add_dormitory = Utils.findRequiredViewAsType(source, R.id.cancel_add_dormitory, "field 'cancel_add_dormitory'", TextView.class);
    target.ok_add_dormitory = Utils.findRequiredViewAsType(source, R.id.ok_add_dormitory, "field 'ok_add_dormitory'", TextView.class);
    // Each lookup is independent of the others, so the order carries no meaning. A new bound field
    // must be added here and also nulled in unbind.
    target.apply_for_cash_success_ll = Utils.findRequiredViewAsType(source, R.id.apply_for_cash_success_ll, "field 'apply_for_cash_success_ll'", LinearLayout.class);
    target.apply_title = Utils.findRequiredViewAsType(source, R.id.apply_title, "field 'apply_title'", TextView.class);
    target.apply_content = Utils.findRequiredViewAsType(source, R.id.apply_content, "field 'apply_content'", TextView.class);
    target.apply_i_know = Utils.findRequiredViewAsType(source, R.id.apply_i_know, "field 'apply_i_know'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the null check and the clearing below
    // act on the same reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set; any field left out here would keep its view alive
    // after unbind.
    target.warn_dialog = null;
    target.title = null;
    target.divide = null;
    target.sub_title = null;
    target.input_view = null;
    target.alert_msg = null;
    target.delivery_ll = null;
    target.delivery_tv = null;
    target.delivery_subtract = null;
    target.delivery_fee = null;
    target.delivery_add = null;
    target.cancel = null;
    target.ok = null;
    target.cash_deposit = null;
    target.i_know = null;
    target.order_dialog = null;
    target.order_num = null;
    target.order_know = null;
    target.cancel_order_know = null;
    target.alert_notice_ll = null;
    target.notice_title = null;
    target.alert_notice = null;
    target.alert_all_notice_ll = null;
    target.alert_all_notice = null;
    target.alert_all_notice_warn = null;
    target.cancel_notice = null;
    target.ok_notice = null;
    target.z_code_ll = null;
    target.z_code = null;
    target.save = null;
    target.add_dormitory_ll = null;
    target.floor_et = null;
    target.dormitory_name_et = null;
    target.dormitory_name_et_count = null;
    target.cancel_add_dormitory = null;
    target.ok_add_dormitory = null;
    target.apply_for_cash_success_ll = null;
    target.apply_title = null;
    target.apply_content = null;
    target.apply_i_know = null;
  }
}
