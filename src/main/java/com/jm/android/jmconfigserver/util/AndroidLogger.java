/*
 * Sends both log overloads to logcat at error level under the tag cms; the throwable goes with an
 * empty message.
 */
package com.jm.android.jmconfigserver.util;

import android.util.Log;

public class AndroidLogger extends ConfigServerLogger {

    @Override
    public void log(String log) {
        Log.e("cms", log);
    }

    @Override
    public void log(Throwable throwable) {
        Log.e("cms", "", throwable);
    }
}
