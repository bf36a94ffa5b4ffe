/*
 * Turns an object into a sign string. getSignMap reads the fields marked @SignParamter into a
 * name-sorted map, turning list fields into lists of nested maps by recursion. sign then joins the
 * entries as key=value pairs with "&", and value prints nested maps in braces and lists in
 * brackets, so the same data always yields the same string.
 */
package com.wellatro.ydstore.utils;

import com.wellatro.ydstore.base.SignParamter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：取@SignParamter标注的字段，按字段名排序拼接 key=value&key=value
 */
public class SignClientUtil {

    public static Map<String, Object> getSignMap(Object o) {
        // A TreeMap keeps keys in alphabetical order, which fixes the order of pairs in the sign
        // string.
        Map<String, Object> map = new TreeMap<>();
        if (o == null) {
            return map;
        }
        // getDeclaredFields covers only this class's own fields, not those it inherits.
        for (Field field : o.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(SignParamter.class)) {
                continue;
            }
            try {
                // Needed so private fields can be read.
                field.setAccessible(true);
                Object value = field.get(o);
                if (value instanceof List) {
                    // Each list element is converted to its own map of marked fields, so nested
                    // objects sign the same way as the top level.
                    List<Object> list = new ArrayList<>();
                    for (Object item : (List<?>) value) {
                        list.add(getSignMap(item));
                    }
                    value = list;
                }
                // Null fields are left out entirely rather than written as "null".
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String sign(Map<String, Object> signMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : signMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // For {a=1, b=[{x=2},{y=3}]} the result is "a=1&b=[{x=2},{y=3}]".
            sb.append(entry.getKey()).append("=").append(value(entry.getValue()));
        }
        return sb.toString();
    }

    private static String value(Object value) {
        if (value instanceof Map) {
            return "{" + sign((Map<String, Object>) value) + "}";
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                // The builder starts as "[", so a length above 1 means an item is already there
                // and a comma is needed.
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(value(item));
            }
            return sb.append("]").toString();
        }
        return String.valueOf(value);
    }
}
