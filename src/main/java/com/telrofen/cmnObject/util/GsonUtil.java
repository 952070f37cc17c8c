/*
 * Converts between JSON text and objects with one shared Gson instance. A parse failure is logged
 * at info level through LogUtil and returns null instead of throwing. Serialising does not catch
 * anything.
 */
package com.telrofen.cmnObject.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson封装：字符串与对象、列表互转；解析失败时返回null
 */
public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static <T> T praseFromStringToBean(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.logI(e.getMessage());
            return null;
        }
    }

    public static <T> List<T> paraeFromStringToList(String json, Class<T> clazz) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // A JSON object or primitive gives null rather than an empty list, while "[]" gives an
            // empty list.
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement item : array) {
                // Each element is converted with the given class. This gives objects of type T,
                // which a List<T> type alone cannot describe because of erasure.
                list.add(sGson.fromJson(item, clazz));
            }
            return list;
        } catch (Exception e) {
            LogUtil.logI(e.getMessage());
            return null;
        }
    }

    public static String parseFromBeanToString(Object bean) {
        return sGson.toJson(bean);
    }
}
