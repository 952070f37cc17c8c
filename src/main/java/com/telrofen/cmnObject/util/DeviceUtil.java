/*
 * Reads the screen size in pixels and converts between dp, px and sp using the current display
 * metrics.
 */
package com.telrofen.cmnObject.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DeviceUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 11dp at
        // density 1.5 is 16.5, which becomes 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the result follows that setting.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
