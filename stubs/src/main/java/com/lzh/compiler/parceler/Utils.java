// Stand-in for Parceler (com.lzh.compiler.parceler): casts a value read by a BundleFactory to the field's type.
package com.lzh.compiler.parceler;

public final class Utils {

    private Utils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T wrapCast(Object value) {
        return (T) value;
    }

    public static <T> T a(Object value) {
        return wrapCast(value);
    }

    /**
     * The value when it is an instance of the type, else null.
     */
    public static Object a(Object value, Class<?> type) {
        return type.isInstance(value) ? value : null;
    }
}
