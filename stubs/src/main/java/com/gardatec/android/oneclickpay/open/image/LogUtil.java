package com.gardatec.android.oneclickpay.open.image;

import android.util.Log;

/**
 * Stand-in for the Tenpay SDK's log helper: joins the parts into one log line.
 */
public class LogUtil {
    public static void log(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
