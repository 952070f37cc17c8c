/*
 * Finds web addresses in text with the platform WEB_URL pattern and marks each match with a
 * URLSpan so it can be opened as a link.
 */
package com.norbetor.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * 文字中的网址变为可点的链接
 */
public class UrlUtils {

    public static SpannableString formatUrlString(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.matches("(?is)[a-z][a-z0-9+.-]*://.*")) {
                url = "http://" + url;
            }
            spannable.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
