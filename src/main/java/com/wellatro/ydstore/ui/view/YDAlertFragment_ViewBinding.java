/*
 * Binds an alert dialog fragment's view fields to views found under a source view. It also routes
 * clicks on four of those views to the fragment's onViewClicked or onClick through debouncing
 * listeners. The constructor must run before the fragment touches any bound field. unbind then
 * nulls every field and listener and refuses to run a second time.
 */
package com.wellatro.ydstore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.ydstore.R;

public class YDAlertFragment_ViewBinding<T extends YDAlertFragment> implements Unbinder {
	/**
	 * Holds the fragment until unbind; a null value here is how unbind knows the bindings were
	 * already cleared.
	 */
	protected T target;

	/**
	 * This and the next three fields keep the clickable views only so unbind can detach their
	 * listeners after the fragment's fields are nulled.
	 */
	private View inputLessClickedView;

	private View inputAddClickedView;

	private View actionCancelClickedView;

	private View actionAgreeClickedView;

	@UiThread
	public YDAlertFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if no view with this id exists under source or it has
		// another type; the quoted text names the field in that error message.
		target.mDialogTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mDialogTitleView'", TextView.class);
		target.mDialogContentView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mDialogContentView'", TextView.class);
		target.mLayoutNumberInputView = Utils.findRequiredViewAsType(source, R.id.ll_number_input, "field 'mLayoutNumberInputView'", LinearLayout.class);
		target.mLayoutTextareaInputView = Utils.findRequiredViewAsType(source, R.id.ll_textarea_input, "field 'mLayoutTextareaInputView'", LinearLayout.class);
		target.mInputTitleView = Utils.findRequiredViewAsType(source, R.id.tv_input_title, "field 'mInputTitleView'", TextView.class);
		View view;
		// The view is looked up and cast in two steps because the same untyped reference is also
		// kept and given a click listener; the message names both the field and the method that
		// need it.
		view = Utils.findRequiredView(source, R.id.tv_input_less, "field 'mInputLessView' and method 'onViewClicked'");
		target.mInputLessView = Utils.castView(view, R.id.tv_input_less, "field 'mInputLessView'", ImageView.class);
		inputLessClickedView = view;
		// A debouncing listener ignores a click that arrives while an earlier one is still being
		// handled, so rapid taps do not trigger the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Both stepper images send the clicked view to the same handler, so the fragment
				// must tell them apart by the view it receives.
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_input_add, "field 'mInputAddView' and method 'onViewClicked'");
		target.mInputAddView = Utils.castView(view, R.id.tv_input_add, "field 'mInputAddView'", ImageView.class);
		inputAddClickedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mNumberInputView = Utils.findRequiredViewAsType(source, R.id.et_number_input, "field 'mNumberInputView'", CustomEditText.class);
		target.mTextareaView = Utils.findRequiredViewAsType(source, R.id.et_textarea, "field 'mTextareaView'", CustomEditText.class);
		// The cancel and agree actions go to onClick rather than onViewClicked, keeping the dialog
		// buttons apart from the stepper buttons.
		view = Utils.findRequiredView(source, R.id.tv_action_cancel, "field 'mActionCancelView' and method 'onClick'");
		target.mActionCancelView = Utils.castView(view, R.id.tv_action_cancel, "field 'mActionCancelView'", TextView.class);
		actionCancelClickedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_action_agree, "field 'mActionAgreeView' and method 'onClick'");
		target.mActionAgreeView = Utils.castView(view, R.id.tv_action_agree, "field 'mActionAgreeView'", TextView.class);
		actionAgreeClickedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRemainingTxtCount = Utils.findRequiredViewAsType(source, R.id.tv_remaining_txt_count, "field 'mRemainingTxtCount'", TextView.class);
		target.mTitleTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'mTitleTitleView'", TextView.class);
		target.mTextareaTitleView = Utils.findRequiredViewAsType(source, R.id.tv_et_textarea_title, "field 'mTextareaTitleView'", TextView.class);
		target.mInputCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_input_check, "field 'mInputCheckBox'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call fails here, so the owner must call it exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mDialogTitleView = null;
		target.mDialogContentView = null;
		target.mLayoutNumberInputView = null;
		target.mLayoutTextareaInputView = null;
		target.mInputTitleView = null;
		target.mInputLessView = null;
		target.mInputAddView = null;
		target.mNumberInputView = null;
		target.mTextareaView = null;
		target.mActionCancelView = null;
		target.mActionAgreeView = null;
		target.mRemainingTxtCount = null;
		target.mTitleTitleView = null;
		target.mTextareaTitleView = null;
		target.mInputCheckBox = null;

		// Removing the listeners drops the anonymous classes, which capture target, so the views
		// no longer keep the fragment reachable.
		inputLessClickedView.setOnClickListener(null);
		inputLessClickedView = null;
		inputAddClickedView.setOnClickListener(null);
		inputAddClickedView = null;
		actionCancelClickedView.setOnClickListener(null);
		actionCancelClickedView = null;
		actionAgreeClickedView.setOnClickListener(null);
		actionAgreeClickedView = null;

		// Clearing target last is what makes any later unbind call hit the check above.
		this.target = null;
	}
}
