/*
 * Connects the fragment's annotated fields to views found inside the given source view and routes
 * both click targets to onViewClicked; unbind reverses this. The constructor looks up each view by
 * id and fails if one is missing or has the wrong type. It also keeps the two clickable views so
 * their listeners can be removed later. unbind may run once per binding, and a second call throws.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class ClassifyManageFragment_ViewBinding<T extends ClassifyManageFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewTvSortManagement;

  private View viewTvCreateClass;

  @UiThread
  public ClassifyManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", RelativeLayout.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a bound field and a click source, so it is found once, cast to TextView
    // and given a listener; tv_create_class below is only a click source and is not stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_sort_management, "field 'mTvSortManagement' and method 'onViewClicked'");
    target.mTvSortManagement = Utils.castView(view, R.id.tv_sort_management, "field 'mTvSortManagement'", TextView.class);
    viewTvSortManagement = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap does
    // not open two dialogs or two sort screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_class, "method 'onViewClicked'");
    viewTvCreateClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar = null;
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.loading_view_ll = null;
    target.noDataLayout = null;
    target.mRecyclerView = null;
    target.mTvSortManagement = null;

    // Removing the listeners means the kept views no longer reference the target once it is
    // unbound.
    viewTvSortManagement.setOnClickListener(null);
    viewTvSortManagement = null;
    viewTvCreateClass.setOnClickListener(null);
    viewTvCreateClass = null;

    this.target = null;
  }
}
