/*
 * Forwards debug messages unchanged to android.util.Log.d under the caller's tag.
 */
package com.norbetor.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
