package com.selrelor.h5.container.util;

import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;

import java.util.Arrays;

/**
 * 方法名与{@link Log} 一致，打印日志的时候，也会通过 FileLogger 写入一份文件。
 */
public class L {

    private static final String TAG = "JMH5Container_TAG";

    /**
     * Every method is a no-op unless AppConfig.debugEnabled is set. Arguments are joined with
     * Arrays.toString, so L.i("a", 1) logs "[a, 1]".
     */
    public static void v(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.v(TAG, msg);
            setLog("v", msg);
        }
    }

    public static void i(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.i(TAG, msg);
            setLog("i", msg);
        }
    }

    public static void d(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.d(TAG, msg);
            setLog("d", msg);
        }
    }

    public static void w(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.w(TAG, msg);
            setLog("w", msg);
        }
    }

    public static void e(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.e(TAG, msg);
            setLog("e", msg);
        }
    }

    /**
     * 打印标记性日志
     */
    public static void m(Object... objects) {
        if (AppConfig.debugEnabled) {
            String msg = Arrays.toString(objects);
            Log.d(TAG, msg);
            setLog("m", msg);
        }
    }


    /**
     * The file line reads like "JMH5Container_TAG_i: [a, 1]". It is written on the caller's
     * thread, and the file is reopened on each call.
     */
    private static void setLog(String logLevel, String msg) {
        if (AppConfig.debugEnabled) {
            FileLogger.getInstance().log(TAG + "_" + logLevel + ": " + msg);
        }
    }
}
