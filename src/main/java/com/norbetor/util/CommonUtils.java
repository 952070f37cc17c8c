/*
 * Small UI and text helpers: hiding and showing the soft keyboard, substituting "#" for an empty
 * name, and turning Chinese characters into upper-case, toneless pinyin with pinyin4j.
 */
package com.norbetor.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 软键盘、拼音等常用方法
 */
public class CommonUtils {

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard can still be
        // hidden for this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first because the input method shows only for a focused view; SHOW_IMPLICIT
        // is a soft request that the system may ignore.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 名字，为空时用 "#"
     */
    public static String priorityNameOrJid(String name) {
        return TextUtils.isEmpty(name) ? "#" : name;
    }

    /**
     * 汉字转为大写拼音，其他字符原样保留
     */
    public static String hanZiToPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        // text must not be null, or toCharArray throws.
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // Non-Chinese characters give null here, and a format error is logged; both fall
                // through to upper-casing the character itself. Only the first reading of a
                // character with several is kept, so "张a1" becomes "ZHANGA1".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                LogUtils.d("CommonUtils", e + "");
            }
            builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c).toUpperCase());
        }
        return builder.toString();
    }
}
