// Stand-in for the Tencent MSDK DNS library (com.tencent.msdk.dns): its logger.
package com.tencent.msdk.dns;

import android.util.Log;

public class Logger {
    private static final String TAG = "MSDKDns";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
