/*
 * Looks up each of the seven annotated views of a FeedbackFragment in the inflated layout and
 * assigns them to its fields; unbind sets them all back to null. ButterKnife.bind in the
 * fragment's bindViews creates this binding.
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
import com.wellatro.ydstore.ui.view.InterceptLinearLayout;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent or the view has
    // another type; the quoted field name goes into the error message.
    target.intercept_ll = Utils.findRequiredViewAsType(source, R.id.intercept_ll, "field 'intercept_ll'", InterceptLinearLayout.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.intercept_ll = null;
    target.loading_view_ll = null;
    target.loading_text = null;
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.submit = null;
    target.feedback = null;

    this.target = null;
  }
}
