/*
 * Connects the twelve view fields of StockGoodsDetailFragment to the views of an inflated layout
 * and later clears them again. ButterKnife.bind in the fragment reaches the constructor here,
 * which finds each view by id and casts it to the field's type. unbind sets every field to null
 * and drops the target.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class StockGoodsDetailFragment_ViewBinding<T extends StockGoodsDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public StockGoodsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type. A layout mismatch therefore fails at bind time
    // rather than as a later null.
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.goods_spec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goods_spec'", TextView.class);
    target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
    target.base_num = Utils.findRequiredViewAsType(source, R.id.base_num, "field 'base_num'", TextView.class);
    target.week_sales = Utils.findRequiredViewAsType(source, R.id.week_sales, "field 'week_sales'", TextView.class);
    target.stock_count = Utils.findRequiredViewAsType(source, R.id.stock_count, "field 'stock_count'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.subtract = Utils.findRequiredViewAsType(source, R.id.subtract, "field 'subtract'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields lets the old views be released while the fragment object stays alive.
    target.goods_img = null;
    target.goods_name = null;
    target.goods_price = null;
    target.goods_spec = null;
    target.total_count = null;
    target.base_num = null;
    target.week_sales = null;
    target.stock_count = null;
    target.close = null;
    target.subtract = null;
    target.add = null;
    target.count = null;

    this.target = null;
  }
}
