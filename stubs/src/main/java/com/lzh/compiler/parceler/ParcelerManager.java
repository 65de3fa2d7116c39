// Stand-in for Parceler (com.lzh.compiler.parceler): the field-type lookup under the name older injectors use.
package com.lzh.compiler.parceler;

import java.lang.reflect.Type;

public final class ParcelerManager {

    private ParcelerManager() {
    }

    public static Type a(String fieldName, Class<?> owner) {
        return CacheManager.findType(fieldName, owner);
    }
}
