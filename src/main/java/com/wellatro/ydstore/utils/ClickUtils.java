/*
 * Rejects taps that come less than one second after the last accepted tap, using a single
 * timestamp shared by every caller in the process.
 */
package com.wellatro.ydstore.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {

    //两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 是否快速点击（距上次点击不足1秒）
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only an accepted tap moves lastClickTime, so with a tap accepted at 0 ms, taps at 500 ms
        // and 900 ms are rejected and a tap at 1000 ms is accepted.
        if (!fast) {
            lastClickTime = curClickTime;
        }
        return fast;
    }
}
