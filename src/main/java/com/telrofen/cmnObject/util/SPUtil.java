package com.telrofen.cmnObject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装，所有值存在同一个文件中
 */
public class SPUtil {

    private SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("norbetor_sp", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per file, so every instance reads and writes the same
     * values of the running application.
     */
    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return mSp.getInt(key, 0);
    }
}
