/*
 * Reads the theme color through the application singleton, so callers need no Context.
 */
package com.wellatro.ydstore.utils;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseApplication;

/**
 * 颜色
 */
public class ColorUtil {

    /**
     * 主题色
     */
    public static int getPrimaryColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_my_store_green);
    }
}
