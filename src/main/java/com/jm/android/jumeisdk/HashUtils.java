package com.jm.android.jumeisdk;

/** Hashes for cache keys, tokens and payload checks: lower-case hex MD5. */
public class HashUtils {

    public static String hash(String text) {
        return LoginHelper.md5(text);
    }

    public static String md5(String text) {
        return LoginHelper.md5(text);
    }
}
