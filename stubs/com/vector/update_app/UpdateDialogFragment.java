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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vector.update_app.view.UpdateCallBack;

import java.io.File;
import java.io.Serializable;

/**
 * Shows a new version (arguments: "update_dialog_values" an {@link UpdateAppBean}, "callback" an
 * {@link UpdateCallBack}, optional "theme_color"). "以后再说" (later; absent when the update is a must)
 * calls back update(false) and closes; "立即升级" calls back update(true), then downloads the apk with
 * the bean's {@link HttpManager} into its target path, showing the progress, and opens the installer.
 */
public class UpdateDialogFragment extends DialogFragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean bean;
    private UpdateCallBack callBack;
    private TextView statusView;
    private Button updateButton;
    private Button laterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bean = (UpdateAppBean) args.getSerializable("update_dialog_values");
            Serializable cb = args.getSerializable("callback");
            if (cb instanceof UpdateCallBack) {
                callBack = (UpdateCallBack) cb;
            }
        }
        if (bean == null) {
            bean = new UpdateAppBean();
        }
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
        if (!TextUtils.isEmpty(bean.getTargetSize())) {
            text(root, "新版本大小：" + bean.getTargetSize());
        }
        if (!TextUtils.isEmpty(bean.getUpdate_time())) {
            text(root, "发布时间：" + bean.getUpdate_time());
        }
        text(root, nonNull(bean.getUpdateLog()));
        statusView = text(root, "");
        statusView.setVisibility(View.GONE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

        laterButton = new Button(context);
        laterButton.setText("以后再说");
        laterButton.setVisibility(bean.isConstraint() ? View.GONE : View.VISIBLE);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (callBack != null) {
                    callBack.update(false);
                }
            }
        });
        buttons.addView(laterButton, weight);

        updateButton = new Button(context);
        updateButton.setText("立即升级");
        Bundle args = getArguments();
        if (args != null && args.containsKey("theme_color")) {
            updateButton.setBackgroundColor(args.getInt("theme_color"));
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.update(true);
                }
                startDownload();
            }
        });
        buttons.addView(updateButton, new LinearLayout.LayoutParams(weight));
        return root;
    }

    private void startDownload() {
        HttpManager httpManager = bean.getHttpManager();
        String url = bean.getApkFileUrl();
        if (httpManager == null || TextUtils.isEmpty(url)) {
            dismissAllowingStateLoss();
            return;
        }
        String dir = TextUtils.isEmpty(bean.getTargetPath()) ? getActivity().getCacheDir().getAbsolutePath() : bean.getTargetPath();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        updateButton.setEnabled(false);
        laterButton.setEnabled(false);
        showStatus("正在下载…");
        httpManager.download(url, dir, fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(final float progress, long total) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        showStatus("正在下载 " + Math.round(progress * 100) + "%");
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        showStatus("下载完成");
                        install(file);
                        dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError(final String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        showStatus("下载失败：" + error);
                        updateButton.setEnabled(true);
                        laterButton.setEnabled(true);
                    }
                });
            }
        });
    }

    private void install(File apk) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("UpdateDialogFragment", "cannot open the installer", e);
        }
    }

    private void showStatus(String status) {
        statusView.setText(status);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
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
