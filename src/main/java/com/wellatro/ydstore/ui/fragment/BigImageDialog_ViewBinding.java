package com.wellatro.ydstore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * Connects BigImageDialog's big_image field and click handler to the inflated view. The
 * constructor finds the required view, casts it into the field, and installs a debouncing listener
 * that calls onViewClicked. unbind clears the field and the listener; calling it a second time
 * throws IllegalStateException.
 */
public class BigImageDialog_ViewBinding<T extends BigImageDialog> implements Unbinder {
  protected T target;

  private View bigImageView;

  @UiThread
  public BigImageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.big_image, "field 'big_image' and method 'onViewClicked'");
    target.big_image = Utils.castView(view, R.id.big_image, "field 'big_image'", ImageView.class);
    bigImageView = view;
    // The debouncing listener ignores rapid repeated taps, so one tap calls dismiss only once.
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

    target.big_image = null;

    // The listener is removed so the view no longer holds a reference to the target.
    bigImageView.setOnClickListener(null);
    bigImageView = null;

    this.target = null;
  }
}
