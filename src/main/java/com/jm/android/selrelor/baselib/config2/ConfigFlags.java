/*
 * Holds process-wide static flags and cached values with no logic. enabled and debug start true;
 * the others start false, 0 or null.
 */
package com.jm.android.selrelor.baselib.config2;

public class ConfigFlags {

    public static boolean enabled = true;

    public static boolean forced = false;

    public static boolean debug = true;

    public static String token;

    public static String cacheKey;

    public static String cacheValue;

    public static long lastUpdateTime = 0;

    public static boolean loaded = false;

    public static boolean ready = false;
}
