/*
 * Fills the annotated view fields of a StockGoodsFragment from its root view and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field,
 * checking the class where the field needs one. unbind nulls the same fields and drops the target,
 * so a second call throws.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

/**
 * The type parameter lets the same binding fill the fields of any StockGoodsFragment subtype.
 */
public class StockGoodsFragment_ViewBinding<T extends StockGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here with the
    // quoted field name in the message, so the layout and field types must stay in step.
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", RelativeLayout.class);
    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    target.navigation_bar_search = Utils.findRequiredViewAsType(source, R.id.navigation_bar_search, "field 'navigation_bar_search'", ImageView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.notice_iv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'notice_iv'", ImageView.class);
    target.notice_ll = Utils.findRequiredViewAsType(source, R.id.notice_ll, "field 'notice_ll'", LinearLayout.class);
    target.notice_place_holder = Utils.findRequiredViewAsType(source, R.id.notice_place_holder, "field 'notice_place_holder'", TextView.class);
    target.shopping_bottom = Utils.findRequiredViewAsType(source, R.id.shopping_bottom, "field 'shopping_bottom'", RelativeLayout.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", ImageView.class);
    target.shoppingBadge = Utils.findRequiredViewAsType(source, R.id.shopping_badge, "field 'shoppingBadge'", TextView.class);
    target.shoppingPrice = Utils.findRequiredViewAsType(source, R.id.shopping_price, "field 'shoppingPrice'", TextView.class);
    target.minShoppingPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'minShoppingPrice'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    // loading_view_ll is declared as a plain View, so it is found without a class check.
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar = null;
    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.navigation_bar_search = null;
    target.notice = null;
    target.notice_iv = null;
    target.notice_ll = null;
    target.notice_place_holder = null;
    target.shopping_bottom = null;
    target.shoppingCart = null;
    target.shoppingBadge = null;
    target.shoppingPrice = null;
    target.minShoppingPrice = null;
    target.submit = null;
    target.loading_view_ll = null;

    // Clearing the target lets go of the fragment and marks this binding as used.
    this.target = null;
  }
}
