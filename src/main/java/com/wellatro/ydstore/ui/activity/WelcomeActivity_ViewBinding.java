/*
 * Binds WelcomeActivity's advertisement image and skip label to its fields and routes clicks on
 * both to onViewClicked. It keeps both views so that unbind can detach the listeners and clear
 * every reference.
 */
package com.wellatro.ydstore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View viewIvAdvertising;

  private View viewTvAdvertising;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the view, so both
    // ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'mIvAdvertising' and method 'onViewClicked'");
    target.mIvAdvertising = Utils.castView(view, R.id.iv_advertising, "field 'mIvAdvertising'", ImageView.class);
    viewIvAdvertising = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advertising, "field 'mTvAdvertising' and method 'onViewClicked'");
    target.mTvAdvertising = Utils.castView(view, R.id.tv_advertising, "field 'mTvAdvertising'", TextView.class);
    viewTvAdvertising = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAdvertising = null;
    target.mTvAdvertising = null;

    viewIvAdvertising.setOnClickListener(null);
    viewIvAdvertising = null;
    viewTvAdvertising.setOnClickListener(null);
    viewTvAdvertising = null;

    this.target = null;
  }
}
