/*
 * Static logging front end. initialize or initializeWithInterceptor passes h a configuration
 * tagged "SelrelorLog" with the given interceptor, then tries to add two file printers under a
 * selrelor folder. The level methods, logObjects and logThrowable each hand their input unchanged
 * to a static method of h. logForTint builds its call through a g from categoryLogger named
 * "JMTint".
 */
package com.jm.android.log;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jm.android.jumeisdk.SdkConfig;

import java.io.File;

import org.a.a.b_2;
import org.a.a.e;
import org.a.a.g;
import org.a.a.h;
import org.a.a.i;

public class SelrelorLog {

    public static void clearLogs() {
        h.b();
    }

    public static void initialize(Context appContext) {
        e interceptor = new e() {
            @Override
            public boolean a(int priority, @NonNull String tag, @Nullable b_2 category, @NonNull String message) {
                // Since && binds tighter than ||, this reads (category test) ||
                // !SdkConfig.debugMode, and the category test itself needs debug mode off, so the
                // result is true exactly when SdkConfig.debugMode is false, whatever the category
                // or message.
                return category != null && !SdkConfig.debugMode && category.a().equals("UIDebug") || !SdkConfig.debugMode;
            }
        };
        initializeWithInterceptor(appContext, interceptor, false);
    }

    public static void initializeWithInterceptor(Context appContext, @Nullable e interceptor, boolean showThreadInfo) {
        // The interceptor may be null, as the parameter allows, and showThreadInfo is false when
        // called from initialize.
        h.a(org.a.a.a.a_2.a().a(TAG).a(true).b(true).c(true).d(showThreadInfo).a(1).a(interceptor).a());
        h.a(new i[]{});

        // Each printer is added in its own try block, so an IllegalStateException from one
        // constructor skips only that printer and the other is still tried.
        try {
            h.a(new TintFilePrinter(appContext));
        } catch (IllegalStateException ignore) {
        }

        try {
            h.a(new UserCenterFilePrinter(appContext));
        } catch (IllegalStateException ignore) {
        }
    }

    public static void debug(String message, Object... args) {
        h.a(message, args);
    }

    public static void error(String message, Object... args) {
        h.b(message, args);
    }

    public static void warn(String message, Object... args) {
        h.c(message, args);
    }

    public static void info(String message, Object... args) {
        h.d(message, args);
    }

    public static void verbose(String message, Object... args) {
        h.e(message, args);
    }

    public static void logObjects(Object... objects) {
        h.a(objects);
    }

    public static void logThrowable(@NonNull Throwable tr) {
        h.a(tr);
    }

    public static g categoryLogger(@NonNull String categoryName) {
        return new g()
                .a(2)
                .a(categoryName)
                .b(1);
    }


    @Keep
    public static void logForTint(int priority, @NonNull String message, Object... args) {
        categoryLogger("JMTint")
                .a(priority)
                .b(2)
                .b(message)
                .a(args)
                .h();
    }

    /**
     * Rooted at ${EXT_ROOT}, then selrelor, then an empty segment; its a override returns false
     * only for a non-null category whose a("JMUserCenter") is true, and true otherwise, including
     * for a null category.
     */
    private static class UserCenterFilePrinter extends org.a.a.d.a_2 {

        public UserCenterFilePrinter(@NonNull final Context context) throws IllegalStateException {
            super(context, "${EXT_ROOT}" + File.separator + "selrelor" + File.separator + "");
        }

        @Override
        public boolean a(int priority, @NonNull String tag, @Nullable b_2 category, @NonNull String message) {
            return category == null || !category.a("JMUserCenter");
        }
    }

    /**
     * Works like UserCenterFilePrinter but keys on "JMTint" and writes one folder deeper, under
     * tint.
     */
    private static class TintFilePrinter extends org.a.a.d.a_2 {

        public TintFilePrinter(@NonNull final Context context) throws IllegalStateException {
            super(context, "${EXT_ROOT}" + File.separator + "selrelor" + File.separator + "" + File.separator + "tint");
        }

        @Override
        public boolean a(int priority, @NonNull String tag, @Nullable b_2 category, @NonNull String message) {
            return category == null || !category.a("JMTint");
        }
    }

    private static final String TAG = "SelrelorLog";
}
