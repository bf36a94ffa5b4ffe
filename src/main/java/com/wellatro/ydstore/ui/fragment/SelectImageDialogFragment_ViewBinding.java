package com.wellatro.ydstore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * Wires the take_photo, select_album and cancel buttons to target.onViewClicked through debouncing
 * listeners. It injects no fields, but it keeps each view so that unbind can remove its listener.
 * Calling unbind a second time throws IllegalStateException.
 */
public class SelectImageDialogFragment_ViewBinding<T extends SelectImageDialogFragment> implements Unbinder {
  protected T target;

  private View takePhotoView;

  private View selectAlbumView;

  private View cancelView;

  @UiThread
  public SelectImageDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming onViewClicked if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onViewClicked'");
    takePhotoView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not send the
    // result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_album, "method 'onViewClicked'");
    selectAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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

    // Each listener is removed so that none of the views keeps a reference to the target after
    // unbinding.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    selectAlbumView.setOnClickListener(null);
    selectAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
