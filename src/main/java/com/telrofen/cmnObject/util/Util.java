/*
 * Small UI and validation helpers: hiding the soft keyboard and checking mobile number format.
 */
package com.telrofen.cmnObject.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具
 */
public class Util {

    /**
     * 隐藏软键盘
     */
    public static void hidKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view supplies the window token, and flags 0 hide the keyboard in every case.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否是手机号码：1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The second digit must be 3 to 9, so "12" followed by nine digits fails.
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
