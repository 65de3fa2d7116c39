package com.jm.android.jumeisdk;

/** SDK-wide constants: hosts, page-tracking prefixes, texts and switches. */
public class SdkConstants {
    public static String ALERT_TITLE = "提示";
    public static String API_BASE_URL = ServerUrls.apiDefaultUrl;
    public static String APP_ROOT_DIR = android.os.Environment.getExternalStorageDirectory().getPath() + "/selrelor";
    public static String CART_HOST = ServerUrls.h2CartApiDefaultUrl;
    public static String CLIENT_VERSION = ServerUrls.appVersion;
    public static boolean DEBUG;
    public static String DEFAULT_TITLE = "提示";
    public static String MESSAGE_TYPE = "提示";
    public static String PAGE_PREFIX = "selrelor://";
    public static String SHOW_HOST = ServerUrls.socialDefaultUrl;
    public static String STORE_FAV_HOST = ServerUrls.apiDefaultUrl;
    public static String STORE_HOST = ServerUrls.apiDefaultUrl;
    public static String URL_PREFIX = "selrelor://";
    public static String WEB_BASE_URL = ServerUrls.mNormalWapDefaultUrl;
    public static String appFirstInstall = "0";
    public static String appVersion = ServerUrls.appVersion;
    public static String clientVersion = ServerUrls.appVersion;
    public static boolean debug;
    public static boolean ignoreHardwareLimit;
    public static boolean isDebug;
    public static boolean mallLoaded;
    public static boolean onlyBaseActivity;
    public static String packageName = "com.jm.android.selrelor";
    public static String pagePrefix = "selrelor://";
    public static boolean settingsChanged;
    public static String source = ServerUrls.defaultSourceAndroid;
    public static String titlePrefix = "示例商城";
}
