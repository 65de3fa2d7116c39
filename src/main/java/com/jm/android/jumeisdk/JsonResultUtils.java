package com.jm.android.jumeisdk;

import com.jm.android.jumeisdk.request.JsonParser;

import java.lang.reflect.Field;

/**
 * Reads the common fields of a parsed result whatever its class: its "message", its "result" code
 * and its "code" (the more detailed code some results carry), as the result classes declare them.
 */
public class JsonResultUtils {

    public static String getMessage(JsonParser result) {
        Object value = fieldValue(result, "message");
        return value == null ? "" : String.valueOf(value);
    }

    public static int getResultCode(JsonParser result, int defaultValue) {
        return toInt(fieldValue(result, "result"), defaultValue);
    }

    public static int getMoreCode(JsonParser result, int defaultValue) {
        return toInt(fieldValue(result, "code"), defaultValue);
    }

    private static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static Object fieldValue(Object target, String name) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
