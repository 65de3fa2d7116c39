package com.jm.android.selrelor.tinker.util;

/**
 * Tells whether a crash comes from Tinker's patch loading: some frame of the throwable or of one of
 * its causes runs in Tinker's loader classes.
 */
public final class TinkerExceptionUtils {

    private static final String TINKER_LOADER_PACKAGE = "com.tencent.tinker.loader";

    private TinkerExceptionUtils() {
    }

    public static boolean isTinkerException(Throwable ex) {
        Throwable current = ex;
        while (current != null) {
            for (StackTraceElement element : current.getStackTrace()) {
                if (element.getClassName() != null && element.getClassName().startsWith(TINKER_LOADER_PACKAGE)) {
                    return true;
                }
            }
            // A cause that points at itself would loop forever.
            current = current.getCause() == current ? null : current.getCause();
        }
        return false;
    }
}
