/*
 * Reads and writes boolean and string entries in one private preferences file named nju_config.
 * Overloads are chosen by the value type.
 */
package com.norbetor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（应用自己的配置文件）
 */
public class SharedPrefsUtil {

    private static final String NAME = "nju_config";

    private static SharedPreferences sp(Context context) {
        // The application context is used so that a passed-in Activity is not what the preferences
        // are obtained from.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but reads in this process see the new value at
        // once.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        // Reading a key stored as a string through this boolean getter throws ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void removeValue(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
