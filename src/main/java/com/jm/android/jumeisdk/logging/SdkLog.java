/*
 * Logs SDK messages to both Logcat and a file. Each public method joins its arguments with
 * Arrays.toString and sends the text to Logcat under one fixed tag. writeToFile then passes it to
 * the shared FileLogger with a level letter and the thread name in front. Nothing is logged when
 * enabled, which is copied from SdkContext when the class loads, is false.
 */
package com.jm.android.jumeisdk.logging;

import android.util.Log;

import com.jm.android.jumeisdk.SdkContext;

import java.util.Arrays;

public class SdkLog {
    private static boolean enabled = true;

    static { enabled = SdkContext.sdkEnabled; }

    public static void info(Object... msg) {
        if (enabled) {
            // The arguments are rendered as an array, so info("a", 1) yields [a, 1].
            String msgInfo = Arrays.toString(msg);
            Log.i("JM_SDK_BASE_TAG", msgInfo);
            writeToFile("i", msgInfo);
        }
    }

    public static void debug(Object... msg) {
        if (enabled) {
            String msgInfo = Arrays.toString(msg);
            Log.d("JM_SDK_BASE_TAG", msgInfo);
            writeToFile("d", msgInfo);
        }
    }

    public static void error(Object... msg) {
        if (enabled) {
            String msgInfo = Arrays.toString(msg);
            Log.e("JM_SDK_BASE_TAG", msgInfo);
            writeToFile("e", msgInfo);
        }
    }

    /**
     * This class only passes i, d or e, and a type that matches no case writes nothing; the cast
     * assumes the shared LogWriter is a FileLogger.
     */
    private static void writeToFile(String type, String msgInfo) {
        FileLogger jmFileLogger = (FileLogger) FileLogger.getInstance();
        if (jmFileLogger != null) {
            switch (type) {
                case "i":
                    jmFileLogger.info(formatMessage(type, msgInfo));
                    break;
                case "d":
                    jmFileLogger.debug(formatMessage(type, msgInfo));
                    break;
                case "m":
                    jmFileLogger.debug(formatMessage(type, msgInfo));
                    break;
                case "w":
                    jmFileLogger.warn(formatMessage(type, msgInfo));
                    break;
                case "e":
                    jmFileLogger.write(formatMessage(type, msgInfo));
                    break;
            }
        }
    }

    private static String formatMessage(String type, String msgInfo) {
        // For type i on thread main with text [a, 1], this returns JM_SDK_BASE_TAG_i,
        // CurrentThreadName:[ main ], [a, 1].
        return "JM_SDK_BASE_TAG" + "_" + type + ", " + "CurrentThreadName:" + "[ " + Thread.currentThread().getName() + " ], " + msgInfo;
    }
}
