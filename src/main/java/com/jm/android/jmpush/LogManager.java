/*
 * Hands out the logger held in a weak reference, and falls back to a new logcat debug logger
 * whenever none is set or it was collected.
 */
package com.jm.android.jmpush;

import android.util.Log;

import java.lang.ref.WeakReference;

public class LogManager {
    static WeakReference<Logger2> loggerRef;

    public static Logger2 getLogger(){
        return loggerRef != null && loggerRef.get() != null ? loggerRef.get() : new AndroidLogger();
    }

    private static class AndroidLogger implements Logger2{

        @Override
        public void log(String tag, String content) {
            Log.d(tag,content);
        }
    }
}
