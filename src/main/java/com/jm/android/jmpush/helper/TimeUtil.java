/*
 * Gives the current Unix time in whole seconds and decides whether a cache entry has outlived
 * PushConfig.cacheExpireSeconds.
 */
package com.jm.android.jmpush.helper;

import com.jm.android.jmpush.PushConfig;
import com.jm.android.jmpush.cache.CacheEntry;

import java.util.Date;

public class TimeUtil {

    public static long currentTimeSeconds() {
        Date now = new Date();
        long millis = now.getTime();
        long seconds = millis / 1000;
        return seconds;
    }

    /**
     * A null entry counts as not expired. The timestamp must be in seconds to match
     * currentTimeSeconds. Example: timestamp 1000 with 600 expiry seconds is expired only once now
     * exceeds 1600; at exactly 1600 the entry is still valid.
     */
    public static boolean isExpired(CacheEntry cacheEntry) {
        boolean expired = false;
        if (cacheEntry != null) {
            long currentSeconds = currentTimeSeconds();
            expired = cacheEntry.timestamp + PushConfig.cacheExpireSeconds < currentSeconds;
        }
        return expired;
    }
}
