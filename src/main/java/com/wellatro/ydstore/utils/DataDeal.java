/*
 * Converts strings to numbers through a lazily created shared instance, giving 0 instead of
 * throwing on bad input.
 */
package com.wellatro.ydstore.utils;

import android.text.TextUtils;

/**
 * 数据转换
 */
public class DataDeal {
    private static DataDeal mInstance;

    public static DataDeal getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (DataDeal.class) {
                if (mInstance == null) {
                    mInstance = new DataDeal();
                }
            }
        }
        return mInstance;
    }

    /**
     * 字符串转int，为空或非数字时返回0
     */
    public int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first: " 12 " gives 12, while "12a" or a value beyond
            // int range such as "3000000000" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
