package com.selrelor.usercenter.component.tool;

import java.util.Collection;

/**
 * Null-safe size checks on collections: a null collection counts as empty.
 */
public final class Collections {

    private Collections() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
