/*
 * Connects ManagerFragment's fifteen annotated view fields to the views with matching IDs under a
 * root view, and later releases them. ButterKnife.bind in ManagerFragment.loadViewLayout reaches
 * this constructor right after inflation, so every lookup runs against the freshly inflated
 * layout. Each lookup fails with the field name in its message when the ID is missing or the view
 * has a different type. unbind clears its target reference before nulling the fields, so a second
 * call throws instead of running twice.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.view.NoScrollGridView;

public class ManagerFragment_ViewBinding<T extends ManagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The grid and the SwipeRefreshLayout are checked against their concrete classes, because the
    // fragment calls class-specific methods on them such as setAdapter and setRefreshing.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", NoScrollGridView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // notice_ll and loading_view_ll only need clicks or visibility, so they are bound as plain
    // View.
    target.notice_ll = Utils.findRequiredView(source, R.id.notice_ll, "field 'notice_ll'");
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.todayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'todayIncome'", TextView.class);
    target.monthIncome = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'monthIncome'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.today_performance = Utils.findRequiredViewAsType(source, R.id.today_performance, "field 'today_performance'", TextView.class);
    target.month_performance = Utils.findRequiredViewAsType(source, R.id.month_performance, "field 'month_performance'", TextView.class);
    target.today_order_num = Utils.findRequiredViewAsType(source, R.id.today_order_num, "field 'today_order_num'", TextView.class);
    target.month_order_num = Utils.findRequiredViewAsType(source, R.id.month_order_num, "field 'month_order_num'", TextView.class);
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    // The field named rl is bound to the cash_withdraw_deposit ID, not to an ID called rl.
    target.rl = Utils.findRequiredViewAsType(source, R.id.cash_withdraw_deposit, "field 'rl'", RelativeLayout.class);
    target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to views of a layout that has been torn
    // down.
    target.mGridView = null;
    target.srl = null;
    target.notice_ll = null;
    target.notice = null;
    target.todayIncome = null;
    target.monthIncome = null;
    target.date = null;
    target.today_performance = null;
    target.month_performance = null;
    target.today_order_num = null;
    target.month_order_num = null;
    target.property = null;
    target.cash = null;
    target.rl = null;
    target.loading_view_ll = null;
  }
}
