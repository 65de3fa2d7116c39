package com.jm.android.jumeisdk;

import com.jm.android.jumeisdk.util.Md5Utils;

/** Hashes for cache keys, tokens and payload checks: lower-case hex MD5. */
public class HashUtils {

    public static String hash(String text) {
        return Md5Utils.md5(text);
    }

    public static String md5(String text) {
        return Md5Utils.md5(text);
    }
}
