/*
 * Sets up the app-wide logger and offers static level shortcuts over it. init hands a built
 * configuration and an interceptor to h.a, registers a c_2 array, then adds two file printers,
 * each overriding a to filter messages by category name. The remaining static methods pass their
 * arguments straight to h and keep no state here.
 */
package com.jm.android.log;

import android.content.Context;

import com.jm.android.jumeisdk.ServerUrls;

import java.io.File;

import org.a.a.b_2;
import org.a.a.c_2;
import org.a.a.e;
import org.a.a.g;
import org.a.a.h;
import org.a.a.i;

/**
 * Jm 日志工具
 */
public class JmLog {

    /**
     * Default setup: the thread flag is false and the interceptor below is used.
     */
    public static void init(Context context) {
        init(context, new e() {
            @Override
            public boolean a(int priority, String tag, b_2 category, String message) {
                // Both branches return the same value, the negation of ServerUrls.flagCh; for
                // example, flagCh false gives true whatever the category.
                if (category != null && !ServerUrls.flagCh && category.a().equals("UIDebug")) {
                    return true;
                } else {
                    return !ServerUrls.flagCh;
                }
            }
        }, false);
    }

    /**
     * globalInterceptor and thread are fed into the builder chain, and the final a() builds the
     * result before it is passed to h.a.
     */
    public static void init(Context context, e globalInterceptor, boolean thread) {
        h.a(org.a.a.a.a_2.a()
                .a("SelrelorLog")
                .a(true)
                .b(true)
                .c(true)
                .d(thread)
                .a(1)
                .a(globalInterceptor)
                .a());
        h.a(new i[]{new c_2(true)});
        try {
            // Each printer has its own try, so an IllegalStateException from one constructor skips
            // only that printer and the other is still attempted. The tint printer is tried first.
            TintFilePrinter tintFilePrinter = new TintFilePrinter(context);
            h.a(tintFilePrinter);
        } catch (IllegalStateException ie) {
            //do nothing
        }
        try {
            UcFilePrinter ucFilePrinter = new UcFilePrinter(context);
            h.a(ucFilePrinter);
        } catch (IllegalStateException ie) {
            //do nothing
        }
    }

    public static void debug(String formatMessage, Object... args) {
        h.a(formatMessage, args);
    }

    public static void error(String formatMessage, Object... args) {
        h.b(formatMessage, args);
    }

    public static void warn(String formatMessage, Object... args) {
        h.c(formatMessage, args);
    }

    public static void info(String formatMessage, Object... args) {
        h.d(formatMessage, args);
    }

    public static void verbose(String formatMessage, Object... args) {
        h.e(formatMessage, args);
    }

    public static void logObjects(Object... objects) {
        h.a(objects);
    }

    public static void logThrowable(Throwable throwable) {
        h.a(throwable);
    }

    public static void flush() {
        h.b();
    }

    public static g createCategoryBuilder(String category) {
        // A new g chain is built on each call with the given category; nothing is cached, so equal
        // names give separate objects.
        return new g().a(2).a(category).b(1);
    }


    /**
     * Writes under the "${EXT_ROOT}" placeholder path selrelor/uc. The tint printer uses the nested
     * selrelor/uc/tint.
     */
    private static class UcFilePrinter extends org.a.a.d.a_2 {

        public UcFilePrinter(Context context) throws IllegalStateException {
            super(context, "${EXT_ROOT}" + File.separator + "selrelor" + File.separator + "uc");
        }

        @Override
        public boolean a(int priority, String tag, b_2 category, String message) {
            // Same shape as TintFilePrinter's filter with a different name: a null category
            // returns true, otherwise the result is the negation of category.a("JMUserCenter").
            return null == category || !category.a("JMUserCenter");
        }
    }


    private static class TintFilePrinter extends org.a.a.d.a_2 {


        public TintFilePrinter(Context context) throws IllegalStateException {
            super(context, "${EXT_ROOT}" + File.separator + "selrelor" + File.separator + "uc" + File.separator + "tint");
        }

        @Override
        public boolean a(int priority, String tag, b_2 category, String message) {
            return null == category || !category.a("JMTint");
        }
    }
}
