// Stand-in for EasyAndroid (com.haoge.easyandroid): puts and reads typed values in a Bundle, and fills a_2-marked fields from one.
package com.haoge.easyandroid.easy;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Values a Bundle can't hold are stored as JSON text and parsed back to the requested type.
 */
public class c {

    private final Bundle bundle;

    private c(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public static c a(Bundle bundle) {
        return new c(bundle);
    }

    /** The bundle. */
    public Bundle a() {
        return bundle;
    }

    /** Puts the value; null removes the key. */
    public c a(String key, Object value) {
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, JSON.toJSONString(value));
        }
        return this;
    }

    /** Puts each pair as a(key, value) does. */
    @SafeVarargs
    public final c a(kotlin.Pair<String, ?>... items) {
        for (kotlin.Pair<String, ?> item : items) {
            a(item.getFirst(), item.getSecond());
        }
        return this;
    }

    /** The value as the type, or null when absent or not convertible. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key, Type type) {
        return (T) convert(bundle.get(key), type);
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key, Class<T> type) {
        return (T) convert(bundle.get(key), type);
    }

    public <T> T a(String key, Class<T> type, T defValue) {
        T value = a(key, type);
        return value == null ? defValue : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) bundle.get(key);
    }

    static Object convert(Object value, Type type) {
        if (value == null || type == null) {
            return value;
        }
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : null;
        if (raw != null && box(raw).isInstance(value)) {
            return value;
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        try {
            String text = value instanceof String ? (String) value : JSON.toJSONString(value);
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    /** Entry points by the nested name the callers use. */
    public static final class a {
        private a() {
        }

        public static c a(Bundle bundle) {
            return c.a(bundle);
        }

        /** Fills the target's a_2-marked fields (its class's and superclasses') from the bundle. */
        public static void a(Object target, Bundle bundle) {
            if (target == null || bundle == null) {
                return;
            }
            for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    com.haoge.easyandroid.easy.a_2 arg = field.getAnnotation(com.haoge.easyandroid.easy.a_2.class);
                    if (arg == null) {
                        continue;
                    }
                    String key = arg.a().isEmpty() ? field.getName() : arg.a();
                    if (!bundle.containsKey(key)) {
                        continue;
                    }
                    Object value = convert(bundle.get(key), field.getGenericType());
                    if (value == null && field.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(target, value);
                    } catch (IllegalAccessException | IllegalArgumentException ignored) {
                        // a value of another type leaves the field as it is
                    }
                }
            }
        }
    }
}
