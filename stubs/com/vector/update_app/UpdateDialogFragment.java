// Stand-in for the update-app library's com.vector.update_app.UpdateDialogFragment (as LoginActivity uses it).
package com.vector.update_app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vector.update_app.view.UpdateCallBack;

/**
 * Shows a new version (arguments: "update_dialog_values" an {@link UpdateAppBean}, "callback" an
 * {@link UpdateCallBack}, "theme_color"). "以后再说" (later; absent when the update is a must) and
 * "立即升级" (update now) close the dialog and call back update(false) and update(true).
 */
public class UpdateDialogFragment extends DialogFragment {

    private UpdateAppBean bean;
    private UpdateCallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (UpdateAppBean) getArguments().getSerializable("update_dialog_values");
        callBack = (UpdateCallBack) getArguments().getSerializable("callback");
        setCancelable(!bean.isConstraint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = text(root, "是否升级到" + nonNull(bean.getNewVersion()) + "版本？");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (!TextUtils.isEmpty(bean.getUpdate_time())) {
            text(root, "发布时间：" + bean.getUpdate_time());
        }
        text(root, nonNull(bean.getUpdateLog()));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

        Button laterButton = new Button(context);
        laterButton.setText("以后再说");
        laterButton.setVisibility(bean.isConstraint() ? View.GONE : View.VISIBLE);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callBack.update(false);
            }
        });
        buttons.addView(laterButton, weight);

        Button updateButton = new Button(context);
        updateButton.setText("立即升级");
        updateButton.setBackgroundColor(getArguments().getInt("theme_color"));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callBack.update(true);
            }
        });
        buttons.addView(updateButton, new LinearLayout.LayoutParams(weight));
        return root;
    }

    private static TextView text(LinearLayout parent, String value) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setPadding(0, 0, 0, dp(parent.getContext(), 8));
        parent.addView(view);
        return view;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
