/*
 * Connects AnalyzeFragment's @BindView fields to views in an inflated layout and later releases
 * them. The constructor looks up each view by resource id in source and assigns it to the matching
 * field on target. unbind sets the same fields back to null and drops target. Each binding
 * supports one bind and one unbind, and a second unbind throws.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.view.NoScrollListview;

/**
 * Declared on T so the same binder also serves subclasses of AnalyzeFragment.
 */
public class AnalyzeFragment_ViewBinding<T extends AnalyzeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws an exception naming the quoted field
   * when the id is not found in source or the view is not of the given class. A layout missing any
   * of these ids therefore stops binding instead of leaving a null field.
   */
  @UiThread
  public AnalyzeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
    target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
    // navigation_bar_divide and loading_view_ll are declared as plain View, so findRequiredView
    // only checks that the view exists.
    target.navigation_bar_divide = Utils.findRequiredView(source, R.id.navigation_bar_divide, "field 'navigation_bar_divide'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.day_text = Utils.findRequiredViewAsType(source, R.id.day, "field 'day_text'", TextView.class);
    target.week_text = Utils.findRequiredViewAsType(source, R.id.week, "field 'week_text'", TextView.class);
    target.month_text = Utils.findRequiredViewAsType(source, R.id.month, "field 'month_text'", TextView.class);
    target.chat_container = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chat_container'", LinearLayout.class);
    target.school_text = Utils.findRequiredViewAsType(source, R.id.school, "field 'school_text'", TextView.class);
    target.city_text = Utils.findRequiredViewAsType(source, R.id.city, "field 'city_text'", TextView.class);
    target.province_text = Utils.findRequiredViewAsType(source, R.id.province, "field 'province_text'", TextView.class);
    target.country_text = Utils.findRequiredViewAsType(source, R.id.country, "field 'country_text'", TextView.class);
    target.today_sales = Utils.findRequiredViewAsType(source, R.id.to_day_sales, "field 'today_sales'", TextView.class);
    target.last_today_sales = Utils.findRequiredViewAsType(source, R.id.last_today_sales, "field 'last_today_sales'", TextView.class);
    target.month_sales = Utils.findRequiredViewAsType(source, R.id.month_sales, "field 'month_sales'", TextView.class);
    target.last_month_sales = Utils.findRequiredViewAsType(source, R.id.last_month_sales, "field 'last_month_sales'", TextView.class);
    target.last_today_sales_title = Utils.findRequiredViewAsType(source, R.id.last_today_sales_title, "field 'last_today_sales_title'", TextView.class);
    target.last_month_sales_title = Utils.findRequiredViewAsType(source, R.id.last_month_sales_title, "field 'last_month_sales_title'", TextView.class);
    target.store_seven_day = Utils.findRequiredViewAsType(source, R.id.store_seven_day, "field 'store_seven_day'", TextView.class);
    target.school_seven_day = Utils.findRequiredViewAsType(source, R.id.school_seven_day, "field 'school_seven_day'", TextView.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListview.class);
    target.today_avg_price = Utils.findRequiredViewAsType(source, R.id.today_avg_price, "field 'today_avg_price'", TextView.class);
    target.total_avg_price = Utils.findRequiredViewAsType(source, R.id.total_avg_price, "field 'total_avg_price'", TextView.class);
    target.profitRate = Utils.findRequiredViewAsType(source, R.id.profit_rate, "field 'profitRate'", TextView.class);
    target.totalFloorPrice = Utils.findRequiredViewAsType(source, R.id.total_floor_price, "field 'totalFloorPrice'", TextView.class);
    target.storeFloorPrice = Utils.findRequiredViewAsType(source, R.id.store_floor_price, "field 'storeFloorPrice'", TextView.class);
    target.boxFloorPrice = Utils.findRequiredViewAsType(source, R.id.box_floor_price, "field 'boxFloorPrice'", TextView.class);
  }

  /**
   * Clears every field the constructor set, so the fragment stops holding the views; code in the
   * fragment that reads them afterwards sees null. Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigation_bar_back = null;
    target.navigation_bar_title = null;
    target.navigation_bar_divide = null;
    target.scrollView = null;
    target.day_text = null;
    target.week_text = null;
    target.month_text = null;
    target.chat_container = null;
    target.school_text = null;
    target.city_text = null;
    target.province_text = null;
    target.country_text = null;
    target.today_sales = null;
    target.last_today_sales = null;
    target.month_sales = null;
    target.last_month_sales = null;
    target.last_today_sales_title = null;
    target.last_month_sales_title = null;
    target.store_seven_day = null;
    target.school_seven_day = null;
    target.loading_view_ll = null;
    target.listview = null;
    target.today_avg_price = null;
    target.total_avg_price = null;
    target.profitRate = null;
    target.totalFloorPrice = null;
    target.storeFloorPrice = null;
    target.boxFloorPrice = null;

    // Dropping the reference last is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
