/*
 * Logger that sends messages and throwables to logcat at error level under tag cms.
 */
package com.jm.android.jmconfigserver.b;

import android.util.Log;

public class LogcatLogger extends Logger {
    @Override
    public void log(String msg) {
        Log.e("cms", msg);
    }

    @Override
    public void log(Throwable e) {
        Log.e("cms", "", e);
    }
}
