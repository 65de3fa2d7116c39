/*
 * Collects small helpers used when building watcher records. They cover device and app facts (OS
 * and app version, screen size, carrier, a crash report text), conversions (map to JSON, bytes to
 * UTF-8 text, size in KB, time formatting) and reflection helpers for caller method and class
 * names. Most helpers catch their own exceptions and return a default string instead of throwing.
 */
package com.jm.android.watcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

public class SystemInfo {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A null map gives "" while an empty map gives "{}"; each entry becomes one string field of
     * the JSON object.
     */
    public static String mapToJson(Map<String, String> deviceInfos) {
        String infoStr = "";
        if (deviceInfos != null) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            infoStr = jsonObject.toJSONString();
        }
        return infoStr;

    }

    /**
     * Null input, or a decoding exception, leaves the result as "".
     */
    public static String bytesToString(byte[] contents) {

        String result = "";
        try {
            if (contents != null) {
                result = new String(contents, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The size uses the platform default charset's byte count, so 2048 bytes gives 2.0 and null
     * gives 0.
     */
    public static double sizeInKb(String contents) {
        double result = 0;
        result = contents == null ? 0 : contents.getBytes().length / 1024.0;
        return result;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "-1" is returned if the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        String appversion = "-1";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appversion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appversion;
    }

    /**
     * The result has the form width*height in pixels, for example "1080*1920".
     */
    public static String getScreenResolution(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return resolveCarrier(telMgr);// 网络所属运商
    }

    /**
     * The carrier is chosen by matching the subscriber ID against the listed prefixes; an empty ID
     * or an unmatched prefix leaves "unknow".
     */
    public static String resolveCarrier(TelephonyManager telMgr) {
        String carrier = "unknow";
        String iMSI = telMgr.getSubscriberId();
        if (!TextUtils.isEmpty(iMSI)) {
            if (iMSI.startsWith("46000") || iMSI.startsWith("46002")) {
                carrier = "中国移动";
            } else if (iMSI.startsWith("46001")) {
                carrier = "中国联通";
            } else if (iMSI.startsWith("46003")) {
                carrier = "中国电信";
            }
        }
        WatcherLogger.info("==== 当前卡为：" + carrier);
        return carrier;
    }

    public static String formatTime(long timestamp) {
        // A new formatter is built on each call, so no formatter state is shared between threads;
        // the pattern ends with milliseconds after a colon.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(timestamp);
    }

    /**
     * Cuts everything from the last '.' onward, so "/sdcard/log.txt" becomes "/sdcard/log". A path
     * with no dot, an empty path or null is returned unchanged.
     */
    public static String stripExtension(String pathstr) {

        if (pathstr != null && pathstr.length() > 0) {
            int i = pathstr.lastIndexOf('.');
            if (i > -1 && i < pathstr.length()) {
                pathstr = pathstr.substring(0, i);
            }
        }
        return pathstr;
    }

    public static String getCallerMethodName(int level) {// 0表示自己方法，1表示调用者，以此类推
        String caller = "";
        try {
            // The Throwable is created inside this method, so level 0 names getCallerMethodName
            // itself and level 1 its caller. A level past the stack depth throws and is caught,
            // leaving "".
            caller = new Throwable().getStackTrace()[level].getMethodName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return caller;
    }

    public static String getClassName(Object obj) {
        String clazz = "";
        try {
            // Null gives ""; getCanonicalName returns null for anonymous or local classes, and
            // that null is passed through.
            clazz = (obj == null ? "" : obj.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Builds plain text: lines for OS release with SDK level, manufacturer, model and CPU ABI,
     * followed by the full stack trace of the throwable.
     */
    public static String getDeviceReport(Throwable crashInfo) {
        StringWriter sw = new StringWriter();
        PrintWriter report = new PrintWriter(sw, true);
        report.print("OS Version: ");
        report.print(Build.VERSION.RELEASE);
        report.print("_");
        report.println(Build.VERSION.SDK_INT);
        report.print("Vendor: ");
        report.println(Build.MANUFACTURER);
        report.print("Model: ");
        report.println(Build.MODEL);
        report.print("CPU ABI: ");
        report.println(Build.CPU_ABI);
        crashInfo.printStackTrace(report);
        return sw.toString();
    }
}
