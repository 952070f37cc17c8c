/*
 * Stand-in for wuxiaolong AndroidUtils' RegexUtil (not served): phoneNoHide masks the middle four
 * digits of the 11-digit phone number that ends the text (13812345678 gives 138****5678,
 * 86-13812345678 gives 86-138****5678); other text is returned as it is.
 */
package com.wuxiaolong.androidutils.library;

public class RegexUtil {

    public static String phoneNoHide(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
