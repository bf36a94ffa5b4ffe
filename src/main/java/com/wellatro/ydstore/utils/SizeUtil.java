/*
 * Converts dp to pixels using the application context, for callers without a Context.
 */
package com.wellatro.ydstore.utils;

import com.wellatro.ydstore.base.BaseApplication;

/**
 * 尺寸换算
 */
public class SizeUtil {

    /**
     * dp转px
     */
    public static int dp2px(float dpValue) {
        return MobileUtils.dip2px(BaseApplication.getInstance(), dpValue);
    }
}
