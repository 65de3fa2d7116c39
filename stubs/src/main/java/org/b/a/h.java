// Stand-in for an obfuscated logging library with no recoverable name (org.b.a, the same library as org.a.a under another obfuscation): the logger. Messages (formatted with their args) go to every printer unless the interceptor
// drops them; priorities are android.util.Log's.
package org.b.a;

import android.util.Log;

import org.b.a.a.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {
    private static a_2 config = a_2.a().a();
    private static final List<i> PRINTERS = new ArrayList<i>();

    /** Sets the settings. */
    public static synchronized void a(a_2 settings) {
        config = settings;
    }

    /** Adds printers. */
    public static synchronized void a(i... printers) {
        PRINTERS.addAll(Arrays.asList(printers));
    }

    /** Flushes the printers. */
    public static synchronized void b() {
        for (i p : PRINTERS) {
            p.c();
        }
    }

    /** Debug. */
    public static void a(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    /** Error. */
    public static void b(String format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    /** Warning. */
    public static void c(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    /** Info. */
    public static void d(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    /** Verbose. */
    public static void e(String format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    /** Objects, as their text. */
    public static void a(Object... objects) {
        log(Log.DEBUG, null, Arrays.deepToString(objects));
    }

    /** A throwable, as an error. */
    public static void a(Throwable throwable) {
        log(Log.ERROR, null, Log.getStackTraceString(throwable));
    }

    /** A throwable, as a debug message. */
    public static void b(Throwable throwable) {
        log(Log.DEBUG, null, Log.getStackTraceString(throwable));
    }

    static synchronized void log(int priority, b_2 category, String format, Object... args) {
        if (priority < config.minPriority) {
            return;
        }
        String message = format == null ? "null" : args == null || args.length == 0 ? format : String.format(format, args);
        if (config.showThread) {
            message = "[" + Thread.currentThread().getName() + "] " + message;
        }
        if (config.interceptor != null && config.interceptor.a(priority, config.tag, category, message)) {
            return;
        }
        for (i p : PRINTERS) {
            p.b(priority, config.tag, category, message);
        }
    }
}
