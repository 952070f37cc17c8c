/*
 * Maps a string's first character to an index label: an ASCII letter comes back upper-cased, "1"
 * gives "热门", and anything else, including null or empty input, gives "定位".
 */
package com.norbetor.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String firstLetter) {
        // 1.判空
        if (TextUtils.isEmpty(firstLetter)) {
            return "定位";
        }
        // 2.有值,截取成字符
        String rs = firstLetter.substring(0, 1);
        // 3.判断字符串是否有效
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");

        // 4.返回首字母
        if (pattern.matcher(rs).matches()) { // 是字符
            return rs.toUpperCase();
        } else if ("0".equals(rs)) {
            return "定位";
        } else if ("1".equals(rs)) {
            return "热门";
        } else {// 是数字或者其他字符
            return "定位";
        }
    }
}
