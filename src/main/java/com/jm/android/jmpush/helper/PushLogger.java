/*
 * Joins a tag and any number of messages with "======" separators and writes them at error level
 * under the fixed tag "lll". The exception's stack trace is attached when one is given.
 */
package com.jm.android.jmpush.helper;

import android.util.Log;

public class PushLogger {
    static boolean enabled = false;

    /**
     * With no messages, only the tag and one separator are logged, for example "T======".
     */
    public static void log(String tag, Exception exception, String... messages) {
        StringBuilder sb = new StringBuilder(tag + "======");
        for (String message : messages) {
            sb.append(message + "======");
        }
        if (exception != null) {
            Log.e("lll", sb.toString(), exception);
        } else {
            Log.e("lll", sb.toString());
        }
    }
}
