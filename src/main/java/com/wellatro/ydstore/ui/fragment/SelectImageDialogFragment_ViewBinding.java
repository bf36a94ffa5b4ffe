package com.wellatro.ydstore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class SelectImageDialogFragment_ViewBinding<T extends SelectImageDialogFragment> implements Unbinder {
  protected T target;

  private View takePhotoView;

  private View selectAlbumView;

  private View cancelView;

  @UiThread
  public SelectImageDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'take_photo' and method 'onViewClicked'");
    target.take_photo = Utils.castView(view, R.id.take_photo, "field 'take_photo'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_album, "field 'select_album' and method 'onViewClicked'");
    target.select_album = Utils.castView(view, R.id.select_album, "field 'select_album'", TextView.class);
    selectAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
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

    target.take_photo = null;
    target.select_album = null;
    target.cancel = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    selectAlbumView.setOnClickListener(null);
    selectAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
