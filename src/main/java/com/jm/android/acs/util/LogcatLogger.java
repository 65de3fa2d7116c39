/*
 * Logger that sends both messages and exceptions to logcat at error level under the tag cms.
 */
package com.jm.android.acs.util;

import android.util.Log;

public class LogcatLogger extends AcsLogger {
    @Override
    public void log(String msg) {
        Log.e("cms", msg);
    }

    @Override
    public void logException(Throwable e) {
        Log.e("cms", "", e);
    }
}
