/*
 * Static logging helpers that forward their arguments unchanged to methods of h; the class is
 * marked @Deprecated. logInfo and logThrowable both call h.a, one with a message and arguments,
 * the other with a Throwable.
 */
package com.jm.android.selrelor.util.log;

import android.support.annotation.NonNull;

import com.jm.android.log.SelrelorLog;

import org.a.a.h;

@Deprecated
public class DeprecatedLogger extends SelrelorLog {

    public static void logInfo(String message, Object... args) {
        h.a(message, args);
    }

    public static void logDebug(String tag, Object... args) {
        h.d(tag, args);
    }

    public static void logError(String message,Object... args) {
        h.e(message, args);

    }

    public static void logThrowable(@NonNull Throwable e) {
        h.a(e);
    }

    public static void logThrowableDebug(Throwable e){
        h.b(e);
    }

}
