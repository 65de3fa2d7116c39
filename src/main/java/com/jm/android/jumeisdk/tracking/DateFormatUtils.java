/*
 * Formats epoch-millisecond times as yyyy-MM-dd HH:mm:ss:SSS in the default time zone; both
 * methods give identical output and build a new formatter on each call.
 */
package com.jm.android.jumeisdk.tracking;

import java.text.SimpleDateFormat;

public class DateFormatUtils {
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String df = formatter.format(timestamp);
        return df;
    }

    /** The given time as yyyy-MM-dd HH:mm:ss:SSS. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(timeMillis);
    }
}
