/*
 * Process-wide uncaught-exception handler kept as one static instance, installed by init. Each
 * crash is sent to LogHooker and then passed on to the handler that was installed before this one,
 * so that handler's crash behaviour still follows.
 */
package com.jm.android.owl.core.instrument;

import android.content.Context;
import android.util.Log;

import com.jm.android.owl.core.LogHooker;

public class JMOwlCrashHandler implements Thread.UncaughtExceptionHandler {
    static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private Context context;
    static JMOwlCrashHandler instance = new JMOwlCrashHandler();

    public static JMOwlCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the first Context is kept; later init calls do nothing.
        if (this.context == null) {
            this.context = context;
            // Both checks keep this instance from being saved as its own predecessor, which would
            // make uncaughtException call itself.
            if (!(defaultExceptionHandler instanceof JMOwlCrashHandler)
                    && Thread.getDefaultUncaughtExceptionHandler() != this) {
                defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                Log.e("JMOwlCrashHandler", "init defaultExceptionHandler " + defaultExceptionHandler);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("JMOwlCrashHandler", "defaultExceptionHandler " + defaultExceptionHandler + " real:" + Thread.getDefaultUncaughtExceptionHandler()
                        + " uncaught:" + Thread.currentThread().getUncaughtExceptionHandler()
        );
        LogHooker.sendCrashLog(thread, ex);
        // The != this check is a second guard against forwarding the crash back to itself.
        if (defaultExceptionHandler != null && defaultExceptionHandler != this) {
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
