/*
 * Passes each message to the LogManager singleton at info level.
 */
package com.jm.android.selrelor.home.antifraud;

import com.jm.android.jumeisdk.LogManager;

public class LogUtil {

    public static void log(String tag, String msg) {
        LogManager.getInstance().logInfo(tag, msg);
    }

}
