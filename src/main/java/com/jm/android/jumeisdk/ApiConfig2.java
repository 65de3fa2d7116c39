package com.jm.android.jumeisdk;

/** Request settings of the older API layer: base URLs per environment, client identity, caches. */
public class ApiConfig2 {
    public static String API_BASE_URL = ServerUrls.apiDefaultUrl;
    public static String APP_VERSION = ServerUrls.appVersion;
    public static String BASE_URL = ServerUrls.apiDefaultUrl;
    public static String CLIENT_VERSION = ServerUrls.appVersion;
    public static boolean DEBUG;
    public static String DEBUG_ALT_BASE_URL = ServerUrls.apiRdUrl;
    public static String DEBUG_BASE_URL = ServerUrls.mobileRdApiUrl;
    public static String EVENT_PREFIX = "selrelor://";
    public static String PAGE_EVENT_PREFIX = "selrelor://";
    public static String PAGE_PREFIX = "selrelor://";
    public static String PUB_ALT_BASE_URL = ServerUrls.apiDefaultUrl;
    public static String PUB_BASE_URL = ServerUrls.apiDefaultUrl;
    public static String RELEASE_ALT_BASE_URL = ServerUrls.apiNormalUrl;
    public static String RELEASE_BASE_URL = ServerUrls.mobileNormalApiUrl;
    public static String SIT_ALT_BASE_URL = ServerUrls.apiSitUrl;
    public static String SIT_BASE_URL = ServerUrls.mobileSitApiUrl;
    public static String SOURCE = ServerUrls.defaultSourceAndroid;
    public static String apiHost = ServerUrls.apiDefaultUrl;
    public static String baseUrl = ServerUrls.mNormalWapDefaultUrl;
    public static String channel = ServerUrls.defaultSourceAndroid;
    public static boolean debugEnabled;
    public static boolean debugMode;
    public static String environment = "online";
    public static String eventPrefix = "selrelor://";
    public static String firstInstallPrizeKey = "first_install_prize";
    public static boolean isDebug;
    public static boolean isTestBuild;
    public static boolean isTestEnabled;
    public static boolean loginActive;
    public static int loginCount;
    public static int maxRandomDelay = 3000;
    public static String productionEnv = "online";
    public static boolean shopCarCacheValid = true;
    public static boolean shopCarCountCacheValid = true;
    public static String testVersionName = ServerUrls.appVersion;
    public static String trackPrefix = "selrelor://";
    public static String versionName = ServerUrls.appVersion;
}
