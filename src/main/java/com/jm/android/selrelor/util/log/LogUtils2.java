/*
 * Deprecated static logging helpers built on SelrelorLog. Each method forwards its text and
 * values, or a throwable, to a method of h without adding anything of its own.
 */
package com.jm.android.selrelor.util.log;

import com.jm.android.log.SelrelorLog;

import org.b.a.h;

@Deprecated
public class LogUtils2 extends SelrelorLog {

    public static void info(String text, Object... values) {
        h.a(text, values);
    }

    public static void debug(String text, Object... values) {
        h.d(text, values);
    }

    public static void error(String text, Object... values) {
        h.e(text, values);
    }

    public static void logException2(Throwable throwable) {
        h.a(throwable);
    }

    public static void logThrowableWarning(Throwable throwable) {
        h.b(throwable);
    }
}
