// Stand-in for Parceler (com.lzh.compiler.parceler): reads and writes typed values in a Bundle, converting those a Bundle can't hold.
package com.lzh.compiler.parceler;

import android.os.Bundle;
import android.os.Parcelable;

import com.lzh.compiler.parceler.annotation.BundleConverter;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Values a Bundle holds (primitives and their arrays, strings, Parcelables, Serializables,
 * Bundles) are put as they are; other values go through the converter: the one set for the next
 * call, else {@link Parceler}'s default. Reading converts back to the requested type. A failure
 * throws, unless exceptions are ignored, when the value is skipped (put) or null (get).
 */
public final class BundleFactory {

    private final Bundle bundle;
    private Class<? extends BundleConverter> converter;
    private boolean ignoreException;

    BundleFactory(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public BundleFactory ignoreException(boolean ignore) {
        this.ignoreException = ignore;
        return this;
    }

    public BundleFactory a(boolean ignore) {
        return ignoreException(ignore);
    }

    /**
     * Converter for the following calls; null goes back to the default one.
     */
    public BundleFactory setConverter(Class<? extends BundleConverter> converter) {
        this.converter = converter;
        return this;
    }

    public BundleFactory a(Class<? extends BundleConverter> converter) {
        return setConverter(converter);
    }

    public BundleFactory put(String key, Object value) {
        if (key == null) {
            return this;
        }
        if (value == null) {
            bundle.remove(key);
            return this;
        }
        try {
            if (!putDirect(key, value)) {
                BundleConverter c = converter();
                if (c == null) {
                    throw new IllegalArgumentException("no converter for " + value.getClass() + " under " + key);
                }
                putDirect(key, c.convertToBundle(value));
            }
        } catch (RuntimeException e) {
            if (!ignoreException) {
                throw e;
            }
        }
        return this;
    }

    public BundleFactory a(String key, Object value) {
        return put(key, value);
    }

    /**
     * The value under the key as the given type, or null when absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Type type) {
        return (T) read(key, type);
    }

    private Object read(String key, Type type) {
        Object value = bundle.get(key);
        if (value == null || type == null) {
            return value;
        }
        try {
            Class<?> raw = rawClass(type);
            if (raw != null && wrap(raw).isInstance(value)) {
                return value;
            }
            if (value instanceof String && raw != null) {
                Object parsed = parse((String) value, wrap(raw));
                if (parsed != null) {
                    return parsed;
                }
            }
            if (raw == String.class && !(value instanceof String)) {
                return String.valueOf(value);
            }
            BundleConverter c = converter();
            if (c == null) {
                throw new ClassCastException(value.getClass() + " under " + key + " is not a " + type);
            }
            return c.convertToEntity(value, type);
        } catch (RuntimeException e) {
            if (ignoreException) {
                return null;
            }
            throw e;
        }
    }

    public <T> T a(String key, Type type) {
        return get(key, type);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle a() {
        return getBundle();
    }

    private BundleConverter converter() {
        Class<? extends BundleConverter> type = converter != null ? converter : Parceler.defaultConverter;
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create converter " + type, e);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean putDirect(String key, Object value) {
        if (value instanceof String) bundle.putString(key, (String) value);
        else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
        else if (value instanceof Long) bundle.putLong(key, (Long) value);
        else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
        else if (value instanceof Double) bundle.putDouble(key, (Double) value);
        else if (value instanceof Float) bundle.putFloat(key, (Float) value);
        else if (value instanceof Short) bundle.putShort(key, (Short) value);
        else if (value instanceof Byte) bundle.putByte(key, (Byte) value);
        else if (value instanceof Character) bundle.putChar(key, (Character) value);
        else if (value instanceof CharSequence) bundle.putCharSequence(key, (CharSequence) value);
        else if (value instanceof Bundle) bundle.putBundle(key, (Bundle) value);
        else if (value instanceof Parcelable) bundle.putParcelable(key, (Parcelable) value);
        else if (value instanceof int[]) bundle.putIntArray(key, (int[]) value);
        else if (value instanceof long[]) bundle.putLongArray(key, (long[]) value);
        else if (value instanceof boolean[]) bundle.putBooleanArray(key, (boolean[]) value);
        else if (value instanceof String[]) bundle.putStringArray(key, (String[]) value);
        else if (value instanceof Parcelable[]) bundle.putParcelableArray(key, (Parcelable[]) value);
        else if (value instanceof ArrayList && allParcelable((ArrayList<?>) value)) {
            bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof Serializable && !(value instanceof java.util.Collection && !allSerializable((java.util.Collection<?>) value))) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            return false;
        }
        return true;
    }

    private static boolean allParcelable(ArrayList<?> list) {
        if (list.isEmpty()) {
            return false;
        }
        for (Object o : list) {
            if (!(o instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    private static boolean allSerializable(java.util.Collection<?> list) {
        for (Object o : list) {
            if (o != null && !(o instanceof Serializable)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            return raw instanceof Class ? (Class<?>) raw : null;
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static Object parse(String text, Class<?> type) {
        try {
            if (type == Integer.class) return Integer.valueOf(text.trim());
            if (type == Long.class) return Long.valueOf(text.trim());
            if (type == Double.class) return Double.valueOf(text.trim());
            if (type == Float.class) return Float.valueOf(text.trim());
            if (type == Short.class) return Short.valueOf(text.trim());
            if (type == Byte.class) return Byte.valueOf(text.trim());
            if (type == Boolean.class) return Boolean.valueOf(text.trim());
            if (type == Character.class && text.length() == 1) return text.charAt(0);
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
