/*
 * Static helpers that turn request and device details into strings for reports: header maps to
 * JSON, bytes to UTF-8 text, text size in kilobytes, OS, app, screen and carrier details,
 * timestamps, file names, caller method names, class names and crash text. The methods share no
 * state; the carrier lookup is split in two and logs its result through JMWatcherLog. Several
 * catch their own exceptions and return a fallback such as "" or "-1" instead of throwing.
 */
package com.jm.android.watcher.utils;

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
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SystemUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

   /**
    * A null map gives an empty string rather than "{}", while an empty map gives an empty JSON
    * object; entries are copied in the map's iteration order.
    */
   public static String headersToJson(Map<String, String> headers) {
        String headersJson = "";
        if (headers != null) {
            JSONObject jb = new JSONObject();
            Set<Map.Entry<String, String>> entrys = headers.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                jb.put(entry.getKey(), entry.getValue());
            }
            headersJson = jb.toJSONString();
        }
        return headersJson;
    }

    /**
     * Null input or a decoding failure yields an empty string; the failure is only printed.
     */
    public static String bytesToString(byte[] data) {
        String str = "";
        try {
            if (data != null) {
                str = new String(data, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Counts bytes in the platform default charset, so non-ASCII text weighs more than its
     * character count; 2048 bytes gives 2.0 and null gives 0.
     */
    public static double getSizeKb(String responseStr) {
        double value = 0;
        if (responseStr == null) {
            return value;
        }
        return responseStr.getBytes().length / 1024.0;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    /**
     * Returns the versionName of the running package, or "-1" when the lookup throws.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(),
                    0);
            return pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * Pixel size of the default display as width*height, for example "1080*1920"; the context must
     * supply the window service.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WindowManager1 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager1.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "*" + screenHeight;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return getOperatorNameFromTelephony(telephonyManager);
    }

    /**
     * Compares the subscriber id's prefix against fixed values; a null or empty id or an unlisted
     * prefix keeps "unknow". The log line appears only when JMWatcherLog.debugEnabled is set.
     */
    public static String getOperatorNameFromTelephony(
            TelephonyManager telephonyManager) {
        String ProvidersName = "unknow";
        String IMSI = telephonyManager.getSubscriberId();
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        }
        JMWatcherLog.logInfo("==== 当前卡为：" + ProvidersName);
        return ProvidersName;
    }

    /**
     * Builds a new formatter on each call and uses the default time zone; the output has a colon,
     * not a dot, before the three millisecond digits.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date date = new Date(millis);

        return sdFormat.format(date);
    }

    /**
     * Cuts at the last dot: "a.b.txt" gives "a.b", ".profile" gives "", and a name with no dot or
     * an empty name comes back unchanged.
     */
    public static String stripExtension(String filename) {
        if (filename == null) {
            return null;
        }
        if (filename.length() > 0) {
            int lastDotAt = filename.lastIndexOf('.');
            if ((lastDotAt > -1) && (lastDotAt < filename.length())) {
                filename = filename.substring(0, lastDotAt);
            }
        }
        return filename;
    }
    /**
     * k indexes the stack captured here, so 0 is this method, 1 its caller and 2 the caller's
     * caller; an out-of-range k is caught and gives "".
     */
    public static String getCallerMethodName(int k) {
        String callerMethodName = "";
        try {
            final Throwable throwable = new Throwable();
            final StackTraceElement stacks[] = throwable.getStackTrace();
            callerMethodName = stacks[k].getMethodName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerMethodName;
    }

    /**
     * Null input gives "", but getCanonicalName returns null for anonymous or local classes, so
     * null can still come back.
     */
    public static String getClassName(Object object) {
        String classname = "";
        try {
            if (object != null) {
                classname = object.getClass().getCanonicalName();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                classname = "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return classname;

    }

    /**
     * Writes the OS release and SDK level joined by "_", then vendor, model and CPU ABI lines,
     * then the full stack trace of ex, and returns it all as one string.
     */
    public static String getCrashInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);

        ex.printStackTrace(pw);

        String exContent = sw.toString();

        return exContent;
    }

}
