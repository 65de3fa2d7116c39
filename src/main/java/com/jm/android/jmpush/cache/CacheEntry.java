/*
 * Holds a content string with a seconds timestamp; toString writes the 'content,,yyyy-MM-dd
 * HH:mm:ss' form that EntryList.load parses back.
 */
package com.jm.android.jmpush.cache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheEntry {
    public String content = null;
    // 秒级时间戳
    public long timestamp = 0;

    @Override
    public String toString() {
        // Date expects milliseconds, so the seconds value is multiplied by 1000.
        Date dateOld = new Date(timestamp * 1000);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return content + ",," + fmt.format(dateOld);
    }
}
