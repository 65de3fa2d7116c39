/*
 * Debug-gated logging that sends each info or debug call both to logcat under a fixed tag and,
 * when a FileLogger is installed, to that file writer. The varargs are joined by Arrays.toString
 * into one bracketed message. log then routes it by a one-letter tag to the matching FileLogger
 * method, after formatMessage prefixes the tag and the current thread name. Nothing is written
 * while enabled is false.
 */
package com.jm.android.jumeisdk.logging;

import android.util.Log;

import com.jm.android.jumeisdk.AppContext;

import java.util.Arrays;

public class JmLog {

    private static boolean enabled = true;

    static {
        // Read once when the class loads, so later changes to AppContext.debug have no effect on
        // logging.
        enabled = AppContext.debug;
    }

    public static void info(Object... args) {
        if (enabled) {
            // For args ("a", 3) this yields "[a, 3]".
            String msg = Arrays.toString(args);
            Log.i("JM_SDK_BASE_TAG", msg);
            log("i", msg);
        }
    }

    public static void debug(Object... args) {
        if (enabled) {
            String msg = Arrays.toString(args);
            Log.d("JM_SDK_BASE_TAG", msg);
            log("d", msg);
        }
    }

    private static void log(String srcTag, String msg) {
        // The cast throws if the instance is any LogWriter other than a FileLogger.
        FileLogger fileLogger = (FileLogger) LogWriter.getInstance();
        if (fileLogger != null) {
            // The shown callers pass only "i" and "d"; "w", "e" and "m" are routed too, and any
            // other tag is silently dropped.
            switch (srcTag) {
                case "i":
                    fileLogger.info(formatMessage(srcTag, msg));
                    break;
                case "d":
                    fileLogger.debug(formatMessage(srcTag, msg));
                    break;
                case "w":
                    fileLogger.warn(formatMessage(srcTag, msg));
                    break;
                case "e":
                    fileLogger.write(formatMessage(srcTag, msg));
                    break;
                case "m":
                    fileLogger.debug(formatMessage(srcTag, msg));
                    break;
            }
        }
    }

    private static String formatMessage(String srcTag, String moduleTag) {
        // For tag "d" on the main thread with message "[x]", this gives "JM_SDK_BASE_TAG_d,
        // CurrentThreadName:[ main ], [x]".
        return "JM_SDK_BASE_TAG" + "_" + srcTag + ", " + "CurrentThreadName:[ "
                + Thread.currentThread().getName() + " ], " + moduleTag;

    }
}
