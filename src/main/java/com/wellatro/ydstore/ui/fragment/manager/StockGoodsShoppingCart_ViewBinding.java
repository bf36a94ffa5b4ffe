/*
 * Binds the cart widgets of a StockGoodsShoppingCart: the item ListView, the badge, the cart icon,
 * the total and minimum price labels, and the clear and submit buttons. Fields are set in the
 * constructor and nulled in unbind, after which the binding holds no target.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class StockGoodsShoppingCart_ViewBinding<T extends StockGoodsShoppingCart> implements Unbinder {
  protected T target;

  @UiThread
  public StockGoodsShoppingCart_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.shoppingBadge = Utils.findRequiredViewAsType(source, R.id.shopping_badge, "field 'shoppingBadge'", TextView.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", ImageView.class);
    target.shoppingPrice = Utils.findRequiredViewAsType(source, R.id.shopping_price, "field 'shoppingPrice'", TextView.class);
    // The field minShoppingPrice is looked up by the id tv_min_price, so renaming either one means
    // updating the other.
    target.minShoppingPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'minShoppingPrice'", TextView.class);
    target.clearGoods = Utils.findRequiredViewAsType(source, R.id.clear_goods, "field 'clearGoods'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.shoppingBadge = null;
    target.shoppingCart = null;
    target.shoppingPrice = null;
    target.minShoppingPrice = null;
    target.clearGoods = null;
    target.submit = null;

    this.target = null;
  }
}
