/*
 * Returns the screen width in pixels from the application's display metrics, with no Context
 * argument needed.
 */
package com.wellatro.ydstore.utils;

import com.wellatro.ydstore.base.BaseApplication;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
