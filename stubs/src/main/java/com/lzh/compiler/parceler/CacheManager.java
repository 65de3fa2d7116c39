// Stand-in for Parceler (com.lzh.compiler.parceler): finds, and caches, the generic type of a class's field.
package com.lzh.compiler.parceler;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class CacheManager {

    private static final Map<String, Type> TYPES = new HashMap<>();

    private CacheManager() {
    }

    /**
     * The declared type of the field, looked up in the class and then its superclasses; null when
     * no class declares it.
     */
    public static synchronized Type findType(String fieldName, Class<?> owner) {
        String key = owner.getName() + "#" + fieldName;
        if (TYPES.containsKey(key)) {
            return TYPES.get(key);
        }
        Type type = null;
        for (Class<?> cls = owner; cls != null && type == null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getName().equals(fieldName)) {
                    type = field.getGenericType();
                    break;
                }
            }
        }
        TYPES.put(key, type);
        return type;
    }

    public static Type a(String fieldName, Class<?> owner) {
        return findType(fieldName, owner);
    }
}
