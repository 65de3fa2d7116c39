// Stand-in for Parceler (com.lzh.compiler.parceler): converts a value a Bundle can't hold into one it can, and back.
package com.lzh.compiler.parceler.annotation;

import java.lang.reflect.Type;

public interface BundleConverter {
    Object convertToBundle(Object input);

    Object convertToEntity(Object input, Type type);
}
