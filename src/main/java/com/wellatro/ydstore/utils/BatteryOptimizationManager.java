package com.wellatro.ydstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单（保证后台收到订单推送）
 */
public class BatteryOptimizationManager {

    /**
     * 未加入白名单时请求加入，已加入时打开系统的电池优化设置
     */
    public static void whiteListMatters(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtils.showToast("当前系统无需设置");
            return;
        }
        Intent intent;
        if (isIgnoringBatteryOptimizations(context)) {
            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //部分厂商没有该页面，打开应用详情
            try {
                Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                if (!(context instanceof Activity)) {
                    detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(detail);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.showToast("请在系统设置中将本应用加入电池优化白名单");
            }
        }
    }

    /**
     * 是否已忽略电池优化
     */
    private static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
