/*
 * Logging facade that, only while ServerUrls.flagCh is true, writes each message to Android's Log
 * under one fixed tag and also passes it to FileLogger. Each level method joins its arguments with
 * Arrays.toString, so L.i("a", 1) logs "[a, 1]", and setLog prefixes the tag and a level letter
 * for the file copy.
 */
package com.selrelor.h5.container.util;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

import java.util.Arrays;

/**
 * 方法名与{@link Log} 一致，打印日志的时候，也会通过 FileLogger 写入一份文件。
 */
public class L {
    private static final String TAG = "JMH5Container_TAG";

    public static void v(Object... o) {
        if (ServerUrls.flagCh) {
            final String msg = Arrays.toString(o);
            Log.v(TAG, msg);
            setLog("v", msg);
        }
    }

    public static void i(Object... o) {
        if (ServerUrls.flagCh) {
            final String msg = Arrays.toString(o);
            Log.i(TAG, msg);
            setLog("i", msg);
        }
    }

    public static void d(Object... o) {
        if (ServerUrls.flagCh) {
            final String msg = Arrays.toString(o);
            Log.d(TAG, msg);
            setLog("d", msg);
        }
    }

    public static void w(Object... o) {
        if (ServerUrls.flagCh) {
            final String msg = Arrays.toString(o);
            Log.w(TAG, msg);
            setLog("w", msg);
        }
    }

    public static void e(Object... o) {
        if (ServerUrls.flagCh) {
            final String msg = Arrays.toString(o);
            Log.e(TAG, msg);
            setLog("e", msg);
        }
    }

    public static void m(Object... o) {
        if (ServerUrls.flagCh) {
            // Goes to logcat at debug level but is marked "m" in the file line, for example
            // "JMH5Container_TAG_m: [FileUtil, ...]".
            final String msg = Arrays.toString(o);
            Log.d(TAG, msg);
            setLog("m", msg);
        }
    }

    private static void setLog(final String type, final String msgInfo) {
        // Rechecked here, so setLog does nothing while the flag is false.
        if (ServerUrls.flagCh) {
            FileLogger fileLogger = FileLogger.getInstance();
            fileLogger.log(TAG + "_" + type + ": " + msgInfo);
        }
    }
    
}
