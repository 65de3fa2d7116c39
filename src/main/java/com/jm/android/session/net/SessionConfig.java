package com.jm.android.session.net;

import java.util.Map;

/**
 * What every eagle-eye report says of the app, device and user, and the servers it goes to.
 * Set by SessionTracker.init and SelrelorSession.
 */
public class SessionConfig {
    public static String appKey;
    public static String appId;
    public static String platform;
    public static String clientVersion;
    public static String channel;
    public static String channelSub;
    public static String site;
    public static String uid;
    public static String userId;
    public static String userName;

    public static String deviceId;
    public static String deviceModel;
    public static String deviceName;
    public static String deviceManufacturer;
    public static String deviceRegion;
    public static String phoneModel;
    public static String osName;
    public static String osVersion;
    public static String imei;
    public static String macAddress;
    public static String carrierName;
    public static String operator;
    public static String networkType;
    public static String screenSize;
    public static String ipAddress;
    public static String ip;
    public static String dbVersion;

    public static String mtrUrl;
    public static String mtrUrlBackup;
    public static String trRdUrl;
    public static String uploadUrl;

    /** Other key-values added to every report. */
    public static Map<String, String> extraParams;
}
