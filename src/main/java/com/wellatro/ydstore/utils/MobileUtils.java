/*
 * Small device helpers: dp to pixel conversion, reading this app's version, opening the dialer or
 * SMS composer, and copying text. Version lookups share getPackageInfo and fall back to 0 or ""
 * when the package is not found. Dial and SMS reject an empty number with a toast, then both go
 * through one private startActivity that adds the new-task flag when needed and turns a launch
 * failure into a toast.
 */
package com.wellatro.ydstore.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 手机相关工具
 */
public class MobileUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 当前版本号 versionCode
     */
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前版本名 versionName
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void call(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("号码为空");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still presses
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        startActivity(context, intent);
    }

    /**
     * 发短信
     */
    public static void sendSMS(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("号码为空");
            return;
        }
        // The smsto: URI opens a message composer addressed to the number.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        startActivity(context, intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as an empty string under the label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the launch throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The catch also covers the case where no installed app handles the intent.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("没有可以打开的应用");
        }
    }
}
