// Stand-in for the update-app library's com.vector.update_app.UpdateDialogFragment (as LoginActivity uses it).
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.io.File;

/**
 * Shows a new version (arguments: "update_dialog_values" an {@link UpdateAppBean}, "callback" an
 * {@link UpdateCallBack}, "theme_color"). "以后再说" (later; absent when the update is a must) closes the
 * dialog and calls back update(false); "立即升级" (update now) calls back update(true), downloads the apk
 * with the bean's {@link HttpManager} into its target path, showing the progress, and opens the installer.
 */
public class UpdateDialogFragment extends DialogFragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean bean;
    private UpdateCallBack callBack;
    private TextView statusView;
    private Button updateButton;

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
        statusView = text(root, "");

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

        updateButton = new Button(context);
        updateButton.setText("立即升级");
        updateButton.setBackgroundColor(getArguments().getInt("theme_color"));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.update(true);
                // The library downloads through its own download service with a notification; here
                // the dialog calls the HttpManager itself.
                download(v.getContext().getApplicationContext());
            }
        });
        buttons.addView(updateButton, new LinearLayout.LayoutParams(weight));
        return root;
    }

    private void download(final Context context) {
        String url = nonNull(bean.getApkFileUrl());
        updateButton.setEnabled(false);
        statusView.setText("正在下载…");
        bean.getHttpManager().download(url, bean.getTargetPath(), Uri.parse(url).getLastPathSegment(), new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
                show(context, "正在下载 " + Math.round(progress * 100) + "%", null);
            }

            @Override
            public void onResponse(File file) {
                show(context, "下载完成", file);
            }

            @Override
            public void onError(String error) {
                show(context, "下载失败：" + error, null);
            }
        });
    }

    // the download's state, on the main thread (立即升级 again once it has ended); a downloaded apk goes to the installer
    private void show(final Context context, final String status, final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                statusView.setText(status);
                updateButton.setEnabled(!status.startsWith("正在"));
                if (apk != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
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
