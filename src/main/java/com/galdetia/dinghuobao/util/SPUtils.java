/*
 * Reads, writes and removes string values in one private preferences file named share_data,
 * opening it afresh on each call, so every key shares that file.
 */
package com.galdetia.dinghuobao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具（搜索历史等）。
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns defaultValue when the key was never stored or has been removed.
        return sp.getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }
}
