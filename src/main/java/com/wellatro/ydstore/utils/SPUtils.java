/*
 * Wraps one named SharedPreferences file in private mode, opened through the application. Strings
 * can be written at once with commit or in the background with apply; booleans are written with
 * apply.
 */
package com.wellatro.ydstore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.ydstore.base.BaseApplication;

/**
 * 按文件名区分的SharedPreferences
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = BaseApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        // A new wrapper is made on every call; nothing is cached here.
        return new SPUtils(spName);
    }

    public String getString(String key) {
        // A missing key reads as "" rather than null.
        return sp.getString(key, "");
    }

    public void put(String key, String value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        // commit writes before returning and blocks the caller; apply returns at once and writes
        // in the background.
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
