/*
 * Ties ChangeMobileFragment's view fields to the views of its inflated layout, and clears them
 * again. The constructor finds each view by ID inside source and writes it into the fragment's
 * field. It throws an exception naming the field when a view is missing or of the wrong type.
 * unbind nulls the same fields and then the target, and a second call throws
 * IllegalStateException.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class ChangeMobileFragment_ViewBinding<T extends ChangeMobileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeMobileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    // Several field names differ from their IDs (old_mobile from old_mobile_et,
    // get_verification_old from get_message_old). Renaming a layout ID means editing the matching
    // line here.
    target.old_mobile = Utils.findRequiredViewAsType(source, R.id.old_mobile_et, "field 'old_mobile'", EditText.class);
    target.new_mobile = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'new_mobile'", EditText.class);
    target.input_verification_1 = Utils.findRequiredViewAsType(source, R.id.input_verification_1, "field 'input_verification_1'", EditText.class);
    target.input_verification_2 = Utils.findRequiredViewAsType(source, R.id.input_verification_2, "field 'input_verification_2'", EditText.class);
    target.get_verification_old = Utils.findRequiredViewAsType(source, R.id.get_message_old, "field 'get_verification_old'", TextView.class);
    target.get_verfication_new = Utils.findRequiredViewAsType(source, R.id.get_message_new, "field 'get_verfication_new'", TextView.class);
    target.ok_bind = Utils.findRequiredViewAsType(source, R.id.ok_bind, "field 'ok_bind'", TextView.class);
    // loading_view_ll is the overlay that the fragment's loading counter shows and hides. It is
    // fetched as a plain View with no type check.
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.old_mobile = null;
    target.new_mobile = null;
    target.input_verification_1 = null;
    target.input_verification_2 = null;
    target.get_verification_old = null;
    target.get_verfication_new = null;
    target.ok_bind = null;
    target.loading_view_ll = null;

    // Nulling target last marks the binding as spent for the check above.
    this.target = null;
  }
}
