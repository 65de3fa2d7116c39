package com.android.internal.util;

/**
 * Stand-in for the Android framework's internal Predicate interface, gone from the platform
 * since Android 8 but still named by Fresco 1.3's image pipeline (its cache eviction filters).
 */
public interface Predicate<T> {
    boolean apply(T t);
}
