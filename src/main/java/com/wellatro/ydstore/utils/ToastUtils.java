package com.wellatro.ydstore.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.helper.ExecutorsHelper;

/**
 * 提示信息
 */
public class ToastUtils {

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        //非主线程时切到主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
