/*
 * Connects CreateBoxFragment's view fields to the inflated layout by id. The constructor assigns
 * each field, checking its widget type where one is declared. unbind sets all fields and the
 * target back to null, and a second call throws.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class CreateBoxFragment_ViewBinding<T extends CreateBoxFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CreateBoxFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or of another type, so a
    // layout change shows up at once instead of later.
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editTextNum = Utils.findRequiredViewAsType(source, R.id.edit_text_num, "field 'editTextNum'", TextView.class);
    target.documitory = Utils.findRequiredViewAsType(source, R.id.documitory, "field 'documitory'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    // The loading view is bound as a plain View, so any widget type is allowed for it.
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a double unbind from running unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.editText = null;
    target.editTextNum = null;
    target.documitory = null;
    target.ok = null;
    target.loading_view_ll = null;

    this.target = null;
  }
}
