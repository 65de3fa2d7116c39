package com.jm.android.jumeisdk;

/** SDK settings: hosts, page-tracking prefixes, intent keys and switches. */
public class SdkConfig {

    /** Real-name authentication is on when the server flag is "1". */
    public static boolean isIdentityEnabled() {
        return "1".equals(realNameAuthFlag);
    }

    /**
     * Whether the environment is the one whose user signatures are stored with the
     * "user_sig_env" flag set (environment 4, online).
     */
    public static boolean isStagingEnv() {
        return AppConfig.env == 4;
    }

    public static String API_HOST = ServerUrls.apiDefaultUrl;
    public static boolean DEBUG;
    public static String DEFAULT_TIP_TITLE = "提示";
    public static String DIALOG_TITLE = "提示";
    public static String ERROR = "错误";
    public static boolean FROM_PROJECT_ENABLED;
    public static String INTENTFROM = "intentfrom";
    public static String INTENTFROM_HISTORY = "history";
    public static String PACKAGE_NAME = "com.jm.android.selrelor";
    public static String PAGE_PREFIX = "selrelor://";
    public static String PAGE_NAME_PREFIX = PAGE_PREFIX;
    public static String PAGE_TRACK_PREFIX = PAGE_PREFIX;
    public static String PAGE_URL_PREFIX = PAGE_PREFIX;
    public static boolean SHOW_POSTAGE_TIPS;
    public static String SPACE = "space";
    public static String STR_DEAL_KEY = "deal";
    public static String STR_DEAL_URL = "deal_url";
    public static String STR_TYPE_BRAND = "brand";
    public static String STR_TYPE_DEAL = "deal";
    public static String WAP_BASE_URL = ServerUrls.mNormalWapDefaultUrl;
    public static boolean WX_SHARE_FORCE;
    public static boolean aliPayAppOnly;
    public static boolean alipayClientOnly;
    public static boolean alipayWalletEnabled;
    public static String apiHost = ServerUrls.apiDefaultUrl;
    public static String appFirstInstall = "0";
    public static String appName = "示例商城";
    public static boolean autoLoadImage = true;
    public static boolean backdoorDebuggable;
    public static String baseUrl = ServerUrls.apiDefaultUrl;
    public static int bottomRefreshCount = 3;
    public static boolean canQuitMqttDirectly;
    public static boolean cartDirty;
    public static boolean cartLoaded;
    public static String clientVersion = ServerUrls.appVersion;
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean debugMode;
    public static String defaultTitle = "提示";
    public static float density = 1f;
    public static String dialogTitle = "提示";
    public static String eventPrefix = PAGE_PREFIX;
    public static boolean fastjsonBracketCompat;
    public static String firstInstallKey = "appfirstinstall";
    public static boolean forceAlipayClient;
    public static String[] frontCoverKeys = {"front_cover_0", "front_cover_1", "front_cover_2"};
    public static String homePageValue = "home";
    public static boolean httpDnsDisabled;
    public static String imServerUrl = ServerUrls.csChatNormalDefaultUrl;
    public static boolean imageRounded;
    public static boolean isAppRunning;
    public static boolean isDebug;
    public static boolean memoryFloatEnabled;
    public static String packageName = PACKAGE_NAME;
    public static String pageKeyPrefix = PAGE_PREFIX;
    public static String pagePrefix = PAGE_PREFIX;
    public static String pageTrackPrefix = PAGE_PREFIX;
    public static String realNameAuthFlag = "0";
    public static boolean shareMallEnabled = true;
    public static String shareSourcePage = "";
    public static String showIdNumber = "0";
    public static boolean soundEnabled = true;
    public static String source = ServerUrls.defaultSourceAndroid;
    public static String trackPrefix = PAGE_PREFIX;
    public static boolean useDnsPod = true;
    public static String webBaseUrl = ServerUrls.mNormalWapDefaultUrl;
    public static boolean weiboShareEnabled = true;
    public static boolean weixinPayEnabled = true;
}
