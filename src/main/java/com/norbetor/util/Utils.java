/*
 * Creates a new SVProgressHUD loading indicator on each call and reads this app's version name
 * from the package manager.
 */
package com.norbetor.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * 常用工具
 */
public class Utils {

    /**
     * 加载提示框
     */
    public static SVProgressHUD getSVProgressHUD(Context context) {
        return new SVProgressHUD(context);
    }

    /**
     * 当前版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
