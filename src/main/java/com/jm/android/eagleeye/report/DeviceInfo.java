package com.jm.android.eagleeye.report;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device part of every report. The build facts are read here; the app's own values (version,
 * channel, session, uid, site...) are set by the session's init.
 */
public class DeviceInfo {

    public static String deviceModel = Build.MODEL;
    public static String platform = "android";
    public static String osVersion = Build.VERSION.RELEASE;
    public static String appVersion = "";
    public static String css = "";
    public static String resolution = "";
    public static String network = "";
    public static String imei = "";
    public static String channel = "";
    public static String channelId = "";
    public static String sessionId = "";
    public static String language = Locale.getDefault().toString();
    public static String timezone = TimeZone.getDefault().getID();
    public static String uid = "";
    public static String site = "";
    public static String appName = "";
    public static String clientVersion = "";
    public static Map<String, String> extraInfo = new HashMap<String, String>();
}
