/*
 * Wraps a string as a plain-text OkHttp request body, sending an empty body for null.
 */
package com.norbetor.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 类型转换
 */
public class ChangeUtils {

    /**
     * 文字转为 multipart 的一个文本部分
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
