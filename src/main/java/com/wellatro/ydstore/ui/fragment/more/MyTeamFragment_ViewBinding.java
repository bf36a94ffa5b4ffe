/*
 * Binds the team-manager screen's views into a MyTeamFragment and clears them again. The
 * constructor looks up each view under the source view by resource id and stores it into the
 * target's fields; the manager_name field is read from the id named manager. unbind() nulls those
 * same fields.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyTeamFragment_ViewBinding<T extends MyTeamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyTeamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.manager_head = Utils.findRequiredViewAsType(source, R.id.manager_head, "field 'manager_head'", CircleImageView.class);
    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager, "field 'manager_name'", TextView.class);
    target.manager_job = Utils.findRequiredViewAsType(source, R.id.manager_job, "field 'manager_job'", TextView.class);
    target.manager_mobile = Utils.findRequiredViewAsType(source, R.id.manager_mobile, "field 'manager_mobile'", TextView.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The held target doubles as a used-once flag, so a second unbind() call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.manager_head = null;
    target.manager_name = null;
    target.manager_job = null;
    target.manager_mobile = null;
    target.noDataLayout = null;
    target.loading_view_ll = null;

    // Dropping the reference lets the fragment be collected and arms the check above for any later
    // call.
    this.target = null;
  }
}
