/*
 * Base for collectors. Subclasses return a string map from collect and can use two helpers.
 */
package com.jm.android.deviceinfo.base;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class BaseCollector {

    /**
     * Reflectively calls the static SystemProperties.get(name, default) with a null receiver. Any
     * exception is swallowed, and "N/A" is returned.
     */
    protected String getSystemProperty(String propName) {
        String line = "N/A";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object object = null;
            Method m = clazz.getMethod("get", String.class, String.class);
            line = (String) m.invoke(object, propName, "N/A");

        } catch (Exception ignored) {
        }
        return line;
    }

    /**
     * Encodes a boolean as "1" or "0".
     */
    protected String toFlag(boolean value) {
        return value ? "1" : "0";
    }

    public abstract HashMap<String, String> collect(Context context);
}
