/*
 * Writes the fragment's empty-data and loading views from an inflated layout by id; on unbind it
 * clears both fields and its own target reference, and throws if unbind is called again.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class CustomManagerListFragment_ViewBinding<T extends CustomManagerListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomManagerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id makes the lookup throw with the field name.
    target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.no_data_layout = null;
    target.loading_view_ll = null;

    this.target = null;
  }
}
