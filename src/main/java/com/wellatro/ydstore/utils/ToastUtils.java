/*
 * Shows a short toast through the application context and ignores null or empty messages.
 */
package com.wellatro.ydstore.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellatro.ydstore.base.BaseApplication;

/**
 * 提示信息
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context lets this be called from code with no Activity at hand.
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
