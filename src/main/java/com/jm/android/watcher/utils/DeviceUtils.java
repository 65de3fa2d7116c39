package com.jm.android.watcher.utils;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The device and formatting helpers of {@link SystemUtils}, under the names the watcher uses. */
public class DeviceUtils extends SystemUtils {

    public static String generateWatchId() {
        return generateUuid();
    }

    /** Size of the text in KB. */
    public static double calculateSize(String text) {
        return getSizeKb(text);
    }

    public static String getResolution(Context context) {
        return getScreenResolution(context);
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }

    public static String getCarrier(Context context) {
        return getOperatorName(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String formatDate(long millis) {
        return formatTime(millis);
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
