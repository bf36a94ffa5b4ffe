/*
 * Reads and writes strings, longs and ints in one preferences file named yd_store, plus builds the
 * storage keys for order list badge counts. Every write uses apply, so it returns before the data
 * is on disk.
 */
package com.wellatro.ydstore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.ydstore.base.BaseApplication;

/**
 * 用户信息等的本地保存
 */
public class SharedPreferencesMgr {

    private static final String FILE_NAME = "yd_store";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * 订单列表角标数量的保存名
     *
     * @param storeType 订单类型
     * @param index     订单状态标签
     * @return 不显示数量的标签返回null
     */
    public static String getOrderTypeName(int storeType, int index) {
        // Only status tabs 0 to 3 get a key: storeType 2 with index 1 gives "orderCount_2_1",
        // while index 4 or -1 gives null.
        if (index < 0 || index > 3) {
            return null;
        }
        return "orderCount_" + storeType + "_" + index;
    }
}
