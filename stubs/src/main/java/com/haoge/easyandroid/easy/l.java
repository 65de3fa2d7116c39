// Stand-in for EasyAndroid (com.haoge.easyandroid): an object whose fields are kept in SharedPreferences (one file per class, or as its k names it); apply() saves them.
package com.haoge.easyandroid.easy;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class l {

    /** Saves every field (String, int, long, float, boolean) under its key. */
    public void apply() {
        SharedPreferences.Editor editor = prefs(getClass()).edit();
        for (Field field : fields(getClass())) {
            try {
                Object value = field.get(this);
                String key = key(field);
                if (value == null) editor.remove(key);
                else if (value instanceof String) editor.putString(key, (String) value);
                else if (value instanceof Integer) editor.putInt(key, (Integer) value);
                else if (value instanceof Long) editor.putLong(key, (Long) value);
                else if (value instanceof Float) editor.putFloat(key, (Float) value);
                else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            } catch (IllegalAccessException ignored) {
                // fields are made accessible in fields()
            }
        }
        editor.apply();
    }

    void load() {
        SharedPreferences prefs = prefs(getClass());
        for (Field field : fields(getClass())) {
            String key = key(field);
            if (!prefs.contains(key)) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == String.class) field.set(this, prefs.getString(key, null));
                else if (type == int.class || type == Integer.class) field.set(this, prefs.getInt(key, 0));
                else if (type == long.class || type == Long.class) field.set(this, prefs.getLong(key, 0L));
                else if (type == float.class || type == Float.class) field.set(this, prefs.getFloat(key, 0f));
                else if (type == boolean.class || type == Boolean.class) field.set(this, prefs.getBoolean(key, false));
            } catch (IllegalAccessException | ClassCastException ignored) {
                // a value stored under another type leaves the field as it is
            }
        }
    }

    private static SharedPreferences prefs(Class<?> type) {
        k name = type.getAnnotation(k.class);
        return com.haoge.easyandroid.a_2.getApplicationContext().getSharedPreferences(
                name == null || name.a().isEmpty() ? type.getName() : name.a(), Context.MODE_PRIVATE);
    }

    private static String key(Field field) {
        k name = field.getAnnotation(k.class);
        return name == null || name.a().isEmpty() ? field.getName() : name.a();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> cls = type; cls != null && cls != l.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }
}
