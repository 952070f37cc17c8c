/*
 * Stand-in for the Weibo SDK's LogUtil (the Weibo SDK is not served): writes to Android's log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
