/*
 * Opens the system request that asks the user to exempt this app from battery optimization, naming
 * the app by a package: URI built from its own package name.
 */
package com.wellatro.ydstore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 电池优化白名单（保证后台收到订单推送）
 */
public class BatteryOptimizationManager {

    /**
     * 请求加入电池优化白名单
     */
    public static void whiteListMatters(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        try {
            // If nothing handles this request, startActivity throws, and the catch shows a toast
            // asking the user to add the app by hand instead.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请在系统设置中将本应用加入电池优化白名单");
        }
    }
}
