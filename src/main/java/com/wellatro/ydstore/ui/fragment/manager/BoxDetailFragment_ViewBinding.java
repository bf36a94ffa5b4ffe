/*
 * Binds BoxDetailFragment's view fields to views from an inflated layout and clears them again.
 * The constructor looks up each id and casts it, and unbind sets every field back to null. Each
 * instance holds its fragment until unbind runs, and unbind can run only once.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class BoxDetailFragment_ViewBinding<T extends BoxDetailFragment> implements Unbinder
{
	protected T target;
	
	/**
	 * findRequiredView and findRequiredViewAsType throw with the quoted field description if the
	 * id is missing or has the wrong type.
	 */
	@UiThread
	public BoxDetailFragment_ViewBinding(T target, View source) {
		this.target = target;
		
		target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", RelativeLayout.class);
		target.navigation_bar_back = Utils.findRequiredViewAsType(source, R.id.navigation_bar_back, "field 'navigation_bar_back'", TextView.class);
		target.navigation_bar_title = Utils.findRequiredViewAsType(source, R.id.navigation_bar_title, "field 'navigation_bar_title'", TextView.class);
		// The menu icon field is bound to the navigation_bar_search id.
		target.navigation_bar_menu = Utils.findRequiredViewAsType(source, R.id.navigation_bar_search, "field 'navigation_bar_menu'", ImageView.class);
		target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
		target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
		target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
		target.loading_view_ll = Utils.findRequiredView(source, R.id.loading_view_ll, "field 'loading_view_ll'");
	}
	
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.navigation_bar = null;
		target.navigation_bar_back = null;
		target.navigation_bar_title = null;
		target.navigation_bar_menu = null;
		target.search = null;
		target.search_clear = null;
		target.noDataLayout = null;
		target.loading_view_ll = null;
		
		// Dropping the reference stops this binding from keeping the fragment alive.
		this.target = null;
	}
}
