package com.umeng.analytics;

public class b {
    public static boolean a = true;
    public static String b = "";
    // primary and backup log upload endpoints
    public static String c = "http://alog.umeng.com/app_logs";
    public static String d = "http://alog.umengcloud.com/app_logs";
    public static String[] e = {c, d};
    public static long f = 2097152L; // 2MB
}
