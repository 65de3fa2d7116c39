/*
 * Reads the "data" object of a JSON config response and spreads its settings across global state:
 * static AppConfig fields, several SharedPreferences files, two SettingManager databases,
 * connection cookies, DNS and tracking switches, and static lists held on this class. Everything
 * runs inside parse, which walks the response top to bottom and hands sub-objects to private
 * helpers for the float icon, the video tab bar, ad refresh arrays and the left menu. Order
 * matters in a few places: AppConfig.firstRun is read early and cleared near the end, and
 * AppConfig.tabBarVariant is set before the search block reads it. The parse ends by setting
 * AppConfig.offlineMode and passing the data object to a registered DynamicPip.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.jm.android.jmchat.ChatConnectionManager;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.config.model.UserGuideConfig;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.selrelor.baselib.type.TypeHolder;
import com.jm.android.selrelor.baselib.config.ServerUrlInitializer;
import com.jm.android.selrelor.home.event.DynamicEvent;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.home.tab.TabEntity;
import com.jm.android.selrelor.pojo.HomeTab;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.miaozhen.MiaozhenTracker;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.track.SensorsTracker;
import com.jm.android.sasdk.helper.DeviceIds;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.h5.container.util.L;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.data.storage.SelrelorLocalStorage;
import com.selrelor.usercenter.lib.tools.DynamicConfigManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the Context that every preference write goes through, so it must be non-null before parse
 * runs. The instance fields set during parse (btn_click_time, userTagId, maa, mContact, isOpenRN)
 * can be read back by the caller afterwards, while the static lists and flags are shared by every
 * instance.
 */
@NBSInstrumented
public class DynamicInitHandler extends BaseJsonData {

    /**
     * Key under which a non-empty change_host value is stored through SharedPrefsManager near the
     * end of parse.
     */
    public static final String CHANGE_HOST_KEY = "change_host";
    /**
     * Copied straight from the response; optString leaves it as "" when the key is missing.
     */
    public String btn_click_time;
    /**
     * Name of the SharedPreferences file that holds the two DNS keys below; those keys are written
     * only when the server sends enable_httpdns "0" or "2".
     */
    public static final String USE_DNSPOD_SP = "use_dnspod_sp";
    public static final String IS_DISABLE_DNSPOD = "is_use_dnspod";//值为true则不使用dnspod解析，false则使用
    /**
     * Holds the raw enable_httpdns value, "0" or "2", from the last response that changed the DNS
     * mode.
     */
    public static final String DNSPOD_STATE = "dnspod_state";
    /**
     * Written only when ServerUrls.localConfigEnabled is false, and then only for the values 0 and
     * 1.
     */
    public static final String OWL_MONITOR_NET = "owl_monitor_net";  //owl日志开关
    /**
     * This key and the status key below go into the "type_login_conf" store, filled from
     * native_h5.favorite_brand.
     */
    public static final String FVORITE_BRAND_URL = "favorite_brand_url";
    public static final String FVORITE_BRAND_STATUS = "favorite_brand_status";
    /**
     * Stored in the USER SettingManager database; it becomes true only when
     * coutuan.is_show_proceeding equals "on", ignoring case.
     */
    public static final String IS_SHOW_PROCEEDING = "is_show_proceeding";
    public static final String IS_OPEN_REACTNATIVE = "is_open_reactnative";
    /**
     * Stored as true only when init_data.shequ_share_with_product is exactly "1"; without
     * init_data the stored value stays as it was.
     */
    public static final String VIDEL_PUB_WITH_PRODUCT = "videl_pub_with_product";
    /**
     * Server clock minus client clock, in the same units as the server "timestamp" field, which is
     * compared against the client time in seconds. Example: server 5000 and client 4990 give 10.
     * It stays at its last value when a response has no "server" object.
     */
    public static long syncTime = 0;
    /**
     * Non-null only after a response that carries a tel_400 object; the instance itself holds no
     * data.
     */
    public Contact mContact;

    /**
     * home tab bar icon list
     */
    public static List<TabEntity> tabEntityList = new ArrayList<>();
    /**
     * home left bar
     */
    public static List<HomeTab> leftMenus = new ArrayList<>();
    /**
     * True only when the "wifi" field is 1; a missing key gives 0 and so false.
     */
    public static boolean autoPlayWifi = false;
    /**
     * Used for every SharedPreferences, SettingManager and SharedPrefsManager call in parse; only
     * parseFloatIcon checks it for null.
     */
    public Context context;
    public int is_h5_https;
    public String pasteboard_regular;
    public String tab_back_url;
    // tag id
    public String userTagId = "";
    /**
     * optInt gives 0 when "maa" is missing or not numeric.
     */
    public int maa;
    /**
     * 首页tab锚点
     */
    public static String homePagelistAnchor;

    /**
     * Joined with TAG2 to form the log tag used in notifyPip.
     */
    public final String TAG = "DynamicInitHandler";

    public DynamicInitHandler(Context context) {
        super();
        this.context = context;
    }

    public final String TAG2 = "#SSL";

    /**
     * Runs all of the work in one pass and returns nothing. Missing keys mostly fall back to the
     * optX defaults, but several blocks write only when their object is present, so earlier stored
     * values can survive a sparse response.
     */
    @Override
    public void parse(JSONObject dom) {
        // The base class parses first, so its fields are filled even when the "data" object is
        // absent and the method returns early.
        super.parse(dom);
        if (dom == null || dom.optJSONObject("data") == null)
            return;

        JSONObject resultObj = dom.optJSONObject("data");
        if (resultObj == null)
            return;

        //发布
        AppConfig.publishConfig.fromJson(resultObj.optJSONObject("video_protocol"));
        AppConfig.videoRecordConfig.fromJson(resultObj.optJSONObject("rec_setting"));
        // These two values are taken only while AppConfig.firstRun is true. The flag is set to
        // false near the end of this method, so a later parse in the same process leaves them
        // unchanged unless something else sets the flag again.
        if (AppConfig.firstRun) {
            AppConfig.uploadCount = resultObj.optInt("video_play_enable_sound_control");
            AppConfig.retryTimes = resultObj.optInt("video_play_enable_with_sound");
        }

        // The two fields are written only when "sign" is an object; otherwise they keep their
        // previous values.
        JSONObject signObj = resultObj.optJSONObject("sign");
        if (null != signObj) {
            AppConfig.phoneNumber = signObj.optString("image");
            AppConfig.wechatOpenId = signObj.optString("url");
        }
        // optInt yields 0 for a missing or non-numeric key, so these three fields fall to 0 rather
        // than keep an older value.
        AppConfig.draftCount = resultObj.optInt("is_show_rec");
        AppConfig.maxTags = resultObj.optInt("rec_min_sec");
        AppConfig.maxTextLength = resultObj.optInt("rec_max_sec");
        // Receives "" when uc_dynamic_config is missing.
        DynamicConfigManager.INSTANCE.store(resultObj.optString("uc_dynamic_config"));//个人中心动态请求

        AppConfig.mainTabIndex = resultObj.optInt("detail_short_video_live_on");
        AppConfig.subTabIndex = resultObj.optInt("shequ_show_level_icon");
        AppConfig.sortType = resultObj.optInt("shequ_show_comment_icon");

        AppConfig.tabBarAb = resultObj.optString("tab_bar_ab");
        AppConfig.videoLocation = resultObj.optString("video_animat");

        // Read as an object here. The TypeHolder("video_icon") event is posted only after the
        // three fields are set, so a subscriber sees the new values.
        JSONObject video_end_icon = resultObj.optJSONObject("video_end_icon");
        if (null != video_end_icon) {
            AppConfig.videoCover = video_end_icon.optString("image");
            AppConfig.videoSource = video_end_icon.optString("show_times");
            AppConfig.videoTag = video_end_icon.optString("message");
            EventBus.getDefault().post(new TypeHolder("video_icon"));
        }

        // The same key is read again as a string. When it holds an object, org.json's optString
        // returns that object's JSON text; when it is missing it returns "".
        AppConfig.videoTitle = resultObj.optString("video_end_icon");
        AppConfig.unreadCount = resultObj.optInt("video_red_icon");

        // The old value is removed and the new one written with two synchronous commits, so the
        // stored value always matches this response, even when that value is empty.
        SharedPreferences sharedPreferenceUtil = PrefsChangeDispatcher.getInstance(context).getPrefs();
        Editor dynamicIconEditor = sharedPreferenceUtil.edit();
        dynamicIconEditor.remove("tab_bar_dynamic_icon").commit();
        dynamicIconEditor.putString("tab_bar_dynamic_icon", AppConfig.videoTitle).commit();

        // This must be set before the search block below, which picks categoryRoute from it.
        AppConfig.tabBarVariant = resultObj.optString("main_search_ab");//搜索tab切换显示

        AppConfig.defaultTabId = resultObj.optString("search_list_show_style");
        AppConfig.tabBarLoaded = resultObj.optBoolean("is_together_filter_brand", false);

        // The network flags in this file are written with commit(), so they are on disk before
        // ServerUrlInitializer.initUrls runs further down.
        SharedPreferences netWorkSP = context.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
        Editor netWorkED = netWorkSP.edit();
        String jmconnection = resultObj.optString("jmconnection");//是否使用新网络框架
        // Only the exact string "0" turns the new network framework off; a missing key or any
        // other value turns it on.
        if (!TextUtils.isEmpty(jmconnection) && jmconnection.equals("0")) {
            netWorkED.putBoolean("use_new_net_work_type", false).commit();
        } else {
            netWorkED.putBoolean("use_new_net_work_type", true).commit();
        }

        String useNewDomain = resultObj.optString("use_new_domain");//是否使用新的短域名

        // A missing value or "0" stores false; any other non-empty value, such as "1", stores
        // true.
        if (TextUtils.isEmpty(useNewDomain)) {
            netWorkED.putBoolean("use_new_domain", false).commit();
        } else {
            if (useNewDomain.equals("0")) {
                netWorkED.putBoolean("use_new_domain", false).commit();
            } else {
                netWorkED.putBoolean("use_new_domain", true).commit();
            }
        }
        // Runs after use_new_domain has been committed in the step above.
        ServerUrlInitializer.initUrls(context);//根据是否是新短域名 替换平台头

        String is_open_sensorssdk = resultObj.optString("is_open_sensorssdk");
        // Only "0" disables tracking. A missing key or any other value starts the SDK and adds two
        // device-id cookies to every connection through ConnectionManager.
        if (!TextUtils.isEmpty(is_open_sensorssdk) && TextUtils.equals(is_open_sensorssdk, "0")) {
            SensorsTracker.disableTracking(context);
        } else {
            // 打开
            Statistics.initSensorsSdk(context, false);
            // 保存唯一id
            ConnectionManager.getInstance().addCookie("sa_device_id", DeviceIds.getAndroidId(context));
            ConnectionManager.getInstance().addCookie("sa_start_device_id", DeviceIds.getSessionId());
        }

        // Handle on the USER settings database, reused by several later blocks in this method.
        SettingManager mSettingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        JSONObject user = resultObj.optJSONObject("user");
        // The tag id is saved to settings only when it is non-empty, but the cookie is added even
        // when it is "".
        if (user != null) {
            userTagId = user.optString("user_tag_id");
            if (!TextUtils.isEmpty(userTagId))
                mSettingManager.putString("userTagId", userTagId);
            ConnectionManager.getInstance().addCookie("userTagId", userTagId);
        }

        // deep 链接开关
        int deep_link = resultObj.optInt("deep_link", -1);
        if (deep_link == 1) {
            mSettingManager.putBoolean("deep_link", true);
        } else if (deep_link == 0) {
            mSettingManager.putBoolean("deep_link", false);
        }

        // Handle on the SELRELOR settings database, used for the react-native flags and the
        // init_data background images.
        SettingManager settingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
        JSONObject rnJsonObject = resultObj.optJSONObject("react_native");

        // isOpenRN and both settings change only when react_native is an object; failed_limit
        // falls back to "0" when missing.
        if (rnJsonObject != null) {
            int isOpen = rnJsonObject.optInt("is_open_reactnative", 0);
            String failedLimit = rnJsonObject.optString("failed_limit", "0");
            DynamicInitHandler.this.isOpenRN = isOpen == 1;
            settingManager.putBoolean(IS_OPEN_REACTNATIVE, isOpen == 1);
            settingManager.putString("failed_limit", failedLimit);
        }
        //活动日历
        int openHomeFloat = resultObj.optInt("activity_calendar_open_home_dialog", 1);
        int openOnsaleFloat = resultObj.optInt("activity_calendar_open_onsale_dialog", 1);
        mSettingManager.putBoolean("activity_calendar_open_home_dialog", ValueUtils.isValidCode(openHomeFloat));
        mSettingManager.putBoolean("activity_calendar_open_onsale_dialog", ValueUtils.isValidCode(openOnsaleFloat));


        JSONObject coutuanJsonObject = resultObj.optJSONObject("coutuan");

        // Without a coutuan object the stored flag keeps its previous value.
        if (coutuanJsonObject != null) {
            final String is_show_proceeding = coutuanJsonObject.optString("is_show_proceeding");
            boolean isShow = false;
            if (!TextUtils.isEmpty(is_show_proceeding)) {
                isShow = "on".equalsIgnoreCase(is_show_proceeding);
            }
            mSettingManager.putBoolean(DynamicInitHandler.IS_SHOW_PROCEEDING, isShow);
        }

        String enable_httpdns = resultObj.optString("enable_httpdns");

        // When a local config is in use and has already disabled DnsPod, the server's
        // enable_httpdns is ignored and DnsPod stays off.
        if (ServerUrls.localConfigEnabled && ServerUrls.dnspodDisabled) {
            RequestConfig.setUseDnsPod(!ServerUrls.dnspodDisabled);
        } else {
            // "0" disables and "2" enables; any other value, including a missing key, changes
            // nothing. The preference writes use apply(), so they reach disk asynchronously, while
            // the static flag and RequestConfig change at once.
            if ("0".equals(enable_httpdns)) {
                context.getSharedPreferences(USE_DNSPOD_SP, Context.MODE_PRIVATE).edit().putBoolean(IS_DISABLE_DNSPOD, true).apply();
                ServerUrls.dnspodDisabled = true;
                RequestConfig.setUseDnsPod(false);
                context.getSharedPreferences(USE_DNSPOD_SP, Context.MODE_PRIVATE).edit().putString(DNSPOD_STATE, "0").apply();
                // Switches JMDnsV2 to its alternative resolver setting, alongside turning DnsPod
                // off.
                JMDnsV2.disableAliDns();
            } else if ("2".equals(enable_httpdns)) {
                context.getSharedPreferences(USE_DNSPOD_SP, Context.MODE_PRIVATE).edit().putBoolean(IS_DISABLE_DNSPOD, false).apply();
                ServerUrls.dnspodDisabled = false;
                RequestConfig.setUseDnsPod(true);
                context.getSharedPreferences(USE_DNSPOD_SP, Context.MODE_PRIVATE).edit().putString(DNSPOD_STATE, "2").apply();
                JMDnsV2.useTencent();
            }
        }

        JSONObject setting = resultObj.optJSONObject("setting");
        // Baby-user status is true only for the exact string "1". The two register ad values fall
        // back to "disable" when empty, and all three are reset the same way when "setting" is
        // missing.
        if (setting != null) {
            if (!TextUtils.isEmpty(setting.optString("is_baby_user")) && setting.optString("is_baby_user").equals("1")) {
                SelreLorPreference.getInstance(context).setBabyUser(true);
            } else {
                SelreLorPreference.getInstance(context).setBabyUser(false);
            }
            if (!TextUtils.isEmpty(setting.optString("register_page"))) {
                SelreLorPreference.getInstance(context).setRegAd(setting.optString("register_page"));
            } else {
                SelreLorPreference.getInstance(context).setRegAd("disable");
            }
            if (!TextUtils.isEmpty(setting.optString("register_success"))) {
                SelreLorPreference.getInstance(context).setRegSuccessAd(setting.optString("register_success"));
            } else {
                SelreLorPreference.getInstance(context).setRegSuccessAd("disable");
            }
        } else {
            SelreLorPreference.getInstance(context).setBabyUser(false);
            SelreLorPreference.getInstance(context).setRegAd("disable");
            SelreLorPreference.getInstance(context).setRegSuccessAd("disable");
        }

        btn_click_time = resultObj.optString("btn_click_time");
        //1：使用 0或空：禁用
        String is_use_watcher = resultObj.optString("is_use_watcher");
        if (TextUtils.isEmpty(is_use_watcher) || is_use_watcher.equals("0")) {
            WatcherManager.getInstance().disableCrashReport();
        } else if (is_use_watcher.equals("1")) {
            WatcherManager.getInstance().enableCrashReport();
        }

        // With a local config in use the server cannot change the monitor flag. Otherwise a
        // missing key reads as 0 and stores false.
        if (!ServerUrls.localConfigEnabled) {
            int owl_monitor_net = resultObj.optInt(OWL_MONITOR_NET);
            if (owl_monitor_net == 0) {
                SharedPrefsManager.getInstance(context).putBoolean(OWL_MONITOR_NET, false);
            } else if (owl_monitor_net == 1) {
                SharedPrefsManager.getInstance(context).putBoolean(OWL_MONITOR_NET, true);
            }
        }

        maa = resultObj.optInt("maa");

        /*短信中掺杂的字符串, 是否显示图形验证码开关*/
        JSONObject sendSmsObj = resultObj.optJSONObject("send_sms");
        // The confuse string is stored only when non-empty. The image-code flag is true only for
        // the exact string "true" and is written whenever send_sms is present.
        if (sendSmsObj != null) {
            String smsString = sendSmsObj.optString("sms_str");
            if (!TextUtils.isEmpty(smsString))
                SelreLorPreference.getInstance(context).setSmsConfuseStr(smsString);
            String showSms = sendSmsObj.optString("sms_show_imgcode");
            if ("true".equals(showSms))
                SelreLorPreference.getInstance(context).setSmsShowImgCode(true);
            else
                SelreLorPreference.getInstance(context).setSmsShowImgCode(false);
        }

        /*登陆页面tab设置*/
        JSONArray loginShowImageCheck = resultObj.optJSONArray("login_tab");
        // Each entry goes into its own preferences file named "loginTab" plus its index, so files
        // "loginTab0", "loginTab1" and so on. Files beyond the current array length are not
        // cleared.
        if (loginShowImageCheck != null) {
            for (int i = 0; i < loginShowImageCheck.length(); i++) {
                JSONObject checkItem = loginShowImageCheck.optJSONObject(i);
                SharedPreferences checkItemSp = context.getSharedPreferences("loginTab" + i, Context.MODE_PRIVATE);
                Editor checkItemEditor = checkItemSp.edit();
                checkItemEditor.putString("type", checkItem.optString("type"));
                checkItemEditor.putString("show", checkItem.optString("show"));
                checkItemEditor.putString("show_img_code", checkItem.optString("show_img_code"));
                checkItemEditor.commit();
            }
        }

        // 首页视频信息
        parseVideoFeed(resultObj);

        // Everything from here to the big_sale block depends on init_data being an object;
        // init_data is read again later for shequ_share_with_product.
        JSONObject initDataObj = resultObj.optJSONObject("init_data");
        if (initDataObj != null) {
            String top_background = initDataObj.optString("top_background");
            String bbg = initDataObj.optString("bbg");
            // The same two strings go into the SELRELOR database and into AppConfig fields.
            settingManager.putString("home_top_background", top_background);
            settingManager.putString("home_bottom_bbg", bbg);
            AppConfig.weiboUid = top_background;
            AppConfig.qqOpenId = bbg;
            //登录im
            boolean requestLogin = ValueUtils.isValidCode(initDataObj.optInt("is_login_im"));
            ChatConnectionManager.getInstance().updateLoginState(requestLogin);

            AppConfig.videoDesc = initDataObj.optString("shequ_white_list");
            parseFloatIcon(initDataObj);

            // For each size map the stored value is the URL under the key that
            // BitmapUtils.findClosestSize returns for the current screen width.
            JSONObject tab_bar_app_controlObj = initDataObj.optJSONObject("tab_bar_app_control");
            if (tab_bar_app_controlObj != null) {
                JSONObject guang_photo_redObj = tab_bar_app_controlObj
                        .optJSONObject("guang_photo_red");
                if (guang_photo_redObj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.videoDuration = guang_photo_redObj.optString(String.valueOf(BitmapUtils.findClosestSize(guang_photo_redObj, maxPxSize)));
                }

                JSONObject guang_photo_whiteObj = tab_bar_app_controlObj
                        .optJSONObject("guang_photo_white");
                if (guang_photo_whiteObj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.videoPath = guang_photo_whiteObj.optString(String.valueOf(BitmapUtils.findClosestSize(guang_photo_whiteObj, maxPxSize)));
                }
            }

            // tab bar icon list
            JSONArray tabBarArray = initDataObj.optJSONArray("tab_bar");
            // The list is cleared before the length check, so an init_data with a tab_bar of two
            // or fewer entries, or none at all, leaves it empty.
            DynamicInitHandler.tabEntityList.clear();
            if (tabBarArray != null && tabBarArray.length() > 2) {
                for (int i = 0; i < tabBarArray.length(); i++) {
                    JSONObject itemObj = tabBarArray.optJSONObject(i);
                    if (itemObj != null) {
                        TabEntity item = new TabEntity();
                        item.key = itemObj.optString("type");
                        item.title = itemObj.optString("title");
                        item.normalColor = itemObj.optString("normal");
                        item.selectedColor = itemObj.optString("selected");
                        item.tag = itemObj.optString("url");
                        JSONObject iconObj = itemObj.optJSONObject("icon");
                        if (iconObj != null) {
                            item.iconUrl = iconObj.optString("normal");
                            item.selectedIconUrl = iconObj.optString("selected");
                            DynamicInitHandler.tabEntityList.add(item);
                        }
                    }
                }
            }

            // Layout of the "search_main_tab" file: "tab_bar_size" holds the count, and the keys
            // "0", "1" and so on hold each tab word. Each word is also the name of its own
            // preferences file holding "word" and "schema". Example: two tabs give size 2 plus
            // keys "0" and "1".
            SharedPreferences searchBarSp = context.getSharedPreferences("search_main_tab",
                    Context.MODE_PRIVATE);
            JSONArray searchBarArray = initDataObj.optJSONArray("search_main_tab");
            if (searchBarArray != null) {
                ToolsHelper.debug("lll", "size ===" + searchBarArray.length());
                searchBarSp.edit().putInt("tab_bar_size", searchBarArray.length()).apply();
                int n = searchBarArray.length();
                for (int i = 0; i < n; i++) {
                    JSONObject itemObj = searchBarArray.optJSONObject(i);
                    String tab_word = itemObj.optString("tab_word");
                    String tab_schema = itemObj.optString("tag_schema");
                    searchBarSp.edit().putString(i + "", tab_word).apply();
                    SharedPreferences tabItemSp = context.getSharedPreferences(tab_word, Context.MODE_PRIVATE);
                    Editor tabItemEditor = tabItemSp.edit();
                    tabItemEditor.putString("word", tab_word);
                    tabItemEditor.putString("schema", tab_schema);
                    ToolsHelper.info("lll", tab_word + "------------" + tab_schema);
                    tabItemEditor.apply();
                }
            } else {
                // A missing array stores size 0, but the earlier index keys and per-word files
                // stay on disk.
                searchBarSp.edit().putInt("tab_bar_size", 0).apply();
            }

            //用于home tabBar
            SharedPreferences preferences = PrefsChangeDispatcher.getInstance(context).getPrefs();
            Editor editor = preferences.edit();
            editor.remove("tab_bar_ab").commit();
            editor.putString("tab_bar_ab", AppConfig.tabBarAb);
            editor.commit();

            JSONObject searchJsonObject = initDataObj.optJSONObject("search");
            // preferenceUtil is the shared SharedPrefsManager singleton. It is re-initialised
            // later in this method with "showDirectPayInfo" and "type_login_conf" before the
            // getInstance(context) writes near the end run.
            SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
            preferenceUtil.init(context, "search_draw");
            // 搜索词（默认进去就显示的搜索内容）
            if (searchJsonObject != null) {
                JSONArray keywordArray = searchJsonObject.optJSONArray("keyword");
                // Writes keyword0, keyword1 and so on; keys past the new length are left from
                // earlier responses.
                if (keywordArray != null && keywordArray.length() > 0) {
                    for (int i = 0, length = keywordArray.length(); i < length; i++) {
                        preferenceUtil.putString("keyword" + i, keywordArray.optString(i));
                    }
                }
                // 搜索url
                preferenceUtil.putString("web_url", searchJsonObject.optString("url"));
                // Variant "a" uses url_a, and both "b" and "c" use url_b; any other variant leaves
                // categoryRoute as it was.
                if (TextUtils.equals(AppConfig.tabBarVariant, "a"))
                    AppConfig.categoryRoute = searchJsonObject.optString("url_a");
                else if (TextUtils.equals(AppConfig.tabBarVariant, "b"))
                    AppConfig.categoryRoute = searchJsonObject.optString("url_b");
                else if (TextUtils.equals(AppConfig.tabBarVariant, "c"))
                    AppConfig.categoryRoute = searchJsonObject.optString("url_b");
                // The server default word is stored only while the search utility's in-memory
                // default-key cache is empty.
                if (SearchDefaultKeyUtils.defaultKeyCache.size() == 0)
                    preferenceUtil.putString("default_word", searchJsonObject.optString("default_word"));
                preferenceUtil.putString("font_color", searchJsonObject.optString("font_color"));
                preferenceUtil.putString("icon", searchJsonObject.optString("icon"));

                // 动态设置标题栏背景
                boolean isSetNewTop = true;
                JSONObject obj_mid = searchJsonObject.optJSONObject("search_mid");
                JSONObject obj_bg = searchJsonObject.optJSONObject("search_bg");
                JSONObject obj_left = searchJsonObject.optJSONObject("search_left");
                JSONObject obj_right = searchJsonObject.optJSONObject("search_right");
                // All four images must be objects; if any one is missing, all four keys are
                // blanked instead.
                if (obj_mid == null || obj_bg == null || obj_left == null || obj_right == null)
                    isSetNewTop = false;

                if (isSetNewTop) {
                    String search_mid = obj_mid.optString(String.valueOf(BitmapUtils.findClosestSize(obj_mid, DensityUtils.getScreenWidth())));
                    String search_bg = obj_bg.optString(String.valueOf(BitmapUtils.findClosestSize(obj_bg, DensityUtils.getScreenWidth())));
                    String search_left = obj_left.optString(String.valueOf(BitmapUtils.findClosestSize(obj_left, DensityUtils.getScreenWidth())));
                    String search_right = obj_right.optString(String.valueOf(BitmapUtils.findClosestSize(obj_right, DensityUtils.getScreenWidth())));

                    preferenceUtil.putString("search_mid", search_mid);
                    preferenceUtil.putString("search_bg", search_bg);
                    preferenceUtil.putString("search_left", search_left);
                    preferenceUtil.putString("search_right", search_right);
                } else {
                    preferenceUtil.putString("search_mid", "");
                    preferenceUtil.putString("search_bg", "");
                    preferenceUtil.putString("search_left", "");
                    preferenceUtil.putString("search_right", "");
                }
            } else {
                // 清除搜索
                preferenceUtil.clearPrefs(context, "search_draw");
            }

            String msgSettingMenu = initDataObj.optString("msgbox_setting_cfg");
            // An empty value does not overwrite a saved menu.
            if (!TextUtils.isEmpty(msgSettingMenu)) {
                SelrelorLocalStorage.getUcLocalStorage().saveMessageSettingMenu(msgSettingMenu);
            }

            /*大促*/
            JSONObject bigSaleObj = initDataObj.optJSONObject("big_sale");
            // Each image field is updated only when its size map is present, picked for the screen
            // width like the tab bar images above.
            if (bigSaleObj != null) {
                JSONObject img_url_top_obj = bigSaleObj.optJSONObject("top_img");
                if (img_url_top_obj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.nickName = img_url_top_obj.optString(String.valueOf(BitmapUtils.findClosestSize(img_url_top_obj, maxPxSize)));
                }
                JSONObject search_img_obj = bigSaleObj.optJSONObject("search_img");
                if (search_img_obj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.signature = search_img_obj.optString(String.valueOf(BitmapUtils.findClosestSize(search_img_obj, maxPxSize)));
                }
                JSONObject left_icon_obj = bigSaleObj.optJSONObject("left_icon");
                if (left_icon_obj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.birthday = left_icon_obj.optString(String.valueOf(BitmapUtils.findClosestSize(left_icon_obj, maxPxSize)));
                }
                JSONObject left_icon_select_obj = bigSaleObj.optJSONObject("left_icon_select");
                if (left_icon_select_obj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.genderText = left_icon_select_obj.optString(String.valueOf(BitmapUtils.findClosestSize(left_icon_select_obj, maxPxSize)));
                }
                JSONObject right_icon_obj = bigSaleObj.optJSONObject("right_icon");
                if (right_icon_obj != null) {
                    int maxPxSize = DensityUtils.getScreenWidth();
                    AppConfig.emailAddress = right_icon_obj.optString(String.valueOf(BitmapUtils.findClosestSize(right_icon_obj, maxPxSize)));
                }

                AppConfig.lastLoginToken = bigSaleObj.optString("note_bar_color");
                // darkMode is false only when note_bar_color contains "000000". For example
                // "#000000" gives false, while "#FFFFFF" or a missing value gives true.
                if (!TextUtils.isEmpty(AppConfig.lastLoginToken) && AppConfig.lastLoginToken.contains("000000")) {
                    AppConfig.darkMode = false;
                } else {
                    AppConfig.darkMode = true;
                }
                AppConfig.regionCode = bigSaleObj.optString("taskbar_color");
                AppConfig.avatarUrl = bigSaleObj.optString("taskbar_select_color");
            }
        }

        // The pay info store gets title and url whenever showDirectPayInfo is present. "length"
        // and the message keys are written only for a non-empty array, so an empty array keeps the
        // old count.
        JSONObject confJsonObj = resultObj.optJSONObject("conf");
        if (confJsonObj != null) {
            JSONObject payInfoJsonObj = confJsonObj.optJSONObject("showDirectPayInfo");
            if (payInfoJsonObj != null) {
                SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
                preferenceUtil.init(context, "showDirectPayInfo");
                preferenceUtil.putString("title", payInfoJsonObj.optString("title"));
                preferenceUtil.putString("url", payInfoJsonObj.optString("url"));
                JSONArray mesageJsonArray = payInfoJsonObj.optJSONArray("message");
                if (null != mesageJsonArray && 0 != mesageJsonArray.length()) {
                    int length = mesageJsonArray.length();
                    preferenceUtil.putInt("length", length);
                    for (int i = 0; i < length; i++) {
                        preferenceUtil.putString("message" + i, mesageJsonArray.optString(i));
                    }
                }
            }
        }
        // Each of the four sub-objects writes its url and status pair only when present;
        // optBoolean gives false when status is missing.
        JSONObject nativeH5JsonObject = resultObj.optJSONObject("native_h5");
        if (nativeH5JsonObject != null) {
            SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
            preferenceUtil.init(context, "type_login_conf");
            JSONObject loginJsonObject = nativeH5JsonObject.optJSONObject("login");
            if (loginJsonObject != null) {
                preferenceUtil.putString("login_url", loginJsonObject.optString("url"));
                preferenceUtil.putBoolean("login_status", loginJsonObject.optBoolean("status"));
            }
            JSONObject registerJsonObject = nativeH5JsonObject.optJSONObject("register");
            if (registerJsonObject != null) {
                preferenceUtil.putString("register_url", registerJsonObject.optString("url"));
                preferenceUtil.putBoolean("register_status", registerJsonObject.optBoolean("status"));
            }
            JSONObject desireJsonObject = nativeH5JsonObject.optJSONObject("wishdeal_onsale");
            if (desireJsonObject != null) {
                preferenceUtil.putString("desire_url", desireJsonObject.optString("url"));
                preferenceUtil.putBoolean("desire_status", desireJsonObject.optBoolean("status"));
            }
            JSONObject favoriteBrandJsonObject = nativeH5JsonObject.optJSONObject("favorite_brand");
            if (favoriteBrandJsonObject != null) {
                preferenceUtil.putString(FVORITE_BRAND_URL, favoriteBrandJsonObject.optString("url"));
                preferenceUtil.putBoolean(FVORITE_BRAND_STATUS, favoriteBrandJsonObject.optBoolean("status"));
            }
        }
        // 从服务器获取到是否需要验证个人资料完整度
        String is_check = null;
        // Only the exact string "1" stores true; anything else, including a missing key, stores
        // false.
        if (resultObj.optString("is_check_user_complete_for_community").equals("1"))
            is_check = "true";
        else is_check = "false";
        SharedPrefsManager.getInstance(context).putBoolean("is_check_user_complete_for_community", Boolean.parseBoolean(is_check));

        /*AB测试结果*/
        String abTest = resultObj.optString("ab");
        // The A/B value is saved, registered with the tracker and sent as a cookie only when
        // non-empty, so an empty value keeps the old one in each place.
        if (!TextUtils.isEmpty(abTest)) {
            mSettingManager.putString("ab", abTest);
            SensorsTracker.registerAbValue(context, abTest);
            ConnectionManager.getInstance().addCookie("ab", abTest);
        }
        autoPlayWifi = resultObj.optInt("wifi") == 1;

        if (initDataObj != null) {
            String shequShareWithProduct = initDataObj.optString("shequ_share_with_product");
            mSettingManager.putBoolean(VIDEL_PUB_WITH_PRODUCT, "1".equals(shequShareWithProduct));
        }
        //是否开启消息推送
        SharedPrefsManager.getInstance(context).putBoolean("push_guide_window",
                "1".equals(resultObj.optString("show_push_guide_windows")));


        //当前时间
        JSONObject timeStampObj = resultObj.optJSONObject("server");
        // When "timestamp" is empty the server time defaults to the client's current seconds, so
        // syncTime comes out as about 0. SpecialSellingDealHandler is told to refresh only after
        // ConfigFlags.lastUpdateTime has been updated.
        if (timeStampObj != null) {
            long serverTime = System.currentTimeMillis() / 1000;
            String timestampStr = timeStampObj.optString("timestamp");
            if (!TextUtils.isEmpty(timestampStr)) {
                serverTime = StringUtils.toLong(timestampStr);
            }
            long clientTime = System.currentTimeMillis() / 1000;
            syncTime = serverTime - clientTime;
            ConfigFlags.lastUpdateTime = syncTime;
            SpecialSellingDealHandler.setCurrentServerTime();
        }
        //联系客服的电话

        JSONObject contactObj = resultObj.optJSONObject("tel_400");
        // The three contact strings go both to SelreLorPreference and to the static ServerUrls
        // fields.
        if (contactObj != null) {
            SelreLorPreference.getInstance(context).setPhoneNumber(contactObj.optString("tel"));
            SelreLorPreference.getInstance(context).setPhoneTitle(contactObj.optString("title"));
            SelreLorPreference.getInstance(context).setPhoneDesc(contactObj.optString("description"));
            ServerUrls.serviceTel = contactObj.optString("tel");
            ServerUrls.serviceTitle = contactObj.optString("title");
            ServerUrls.serviceDescription = contactObj.optString("description");
            mContact = new Contact();
        }

        //默认的启动图等待时间
        String loadingStr = resultObj.optString("loading_icon_time");
        long tempLoadTime = 0;
        if (loadingStr != null) {
            tempLoadTime = StringUtils.toLong(loadingStr);
        }
        //做防护，如果时间太长也是不好的
        if (tempLoadTime >= 3001) {
            tempLoadTime = 0;
        }

        ServerUrls.loadingIconTime = tempLoadTime;

        //首页列表下标
        homePagelistAnchor = resultObj.optString("home_pagelist_anchor");


        //广告数据刷新时间
        JSONObject refreshTimeObj = resultObj.optJSONObject("refresh_time");
        // Uses the application context from SelreLorApplication rather than the handler's own
        // context.
        if (refreshTimeObj != null) {
            //广告通用
            String adCommonStr = refreshTimeObj.optString("ad_common");
            if (adCommonStr != null)
                try {
                    long adCuttentRefreshTime = Long.parseLong(adCommonStr);
                    HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setAdRefreshTime(adCuttentRefreshTime);
                } catch (Exception e) {
                }

            //广告通用刷新状态
            String status = refreshTimeObj.optString("status");
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setAdCommonRefreshStatus(status);

            //广告刷新时间段
            JSONArray refreshDayHours = refreshTimeObj.optJSONArray("day_hours");
            // Both arrays are joined into comma-separated strings. A null array stores "", and
            // each non-null array also posts a sticky DynamicEvent.
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setRefreshDayHours(parseArrayToString(refreshDayHours));

            JSONArray refreshTimestamp = refreshTimeObj.optJSONArray("timestamp");
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setRefreshTimestamp(parseArrayToString(refreshTimestamp));

            //后台刷新间隔
            String refreshInterval = refreshTimeObj.optString("background_interval_time");
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setBackgroundIntervalTime(refreshInterval);
        }

        // vivo信息
        JSONObject vivoJson = resultObj.optJSONObject("android_vivo");
        // Written to the "pre_installed" file only when the object is present; status defaults to
        // "0" and url to "".
        if (vivoJson != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences("pre_installed",
                    Context.MODE_PRIVATE).edit();
            String status = vivoJson.optString("status", "0");
            String url = vivoJson.optString("url", "");
            edit.putString("status", status);
            edit.putString("url", url);
            edit.apply();
        }

        // 秒针监听开关
        if (StringUtils.toLong(resultObj.optString("is_open_miaozhen")) == 1)
            MiaozhenTracker.enabled = true;
        else
            MiaozhenTracker.enabled = false;

        // This switch and the mapi switch below are reset to false on every parse unless the value
        // is exactly 1.
        if (StringUtils.toLong(resultObj.optString("is_show_cash_coupon_tips")) == 1)
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setShowCashCouponTips(true);
        else
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setShowCashCouponTips(false);

        // 聚美api 服务开关
        if (StringUtils.toLong(resultObj.optString("is_use_selrelor_mapi")) == 1)
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setUseSelrelorMapi(true);
        else
            HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).setUseSelrelorMapi(false);

        // The guide list is replaced on every parse, with an empty list when the key is missing.
        // If an entry throws inside the loop, setGuides is skipped and the earlier guides remain.
        try {
            JSONArray new_user_guide = resultObj.optJSONArray("new_user_guide");
            ArrayList<UserGuideConfig.GuideItem> userGuides = new ArrayList<>();

            if (new_user_guide != null && new_user_guide.length() > 0) {
                for (int i = 0; i < new_user_guide.length(); i++) {
                    UserGuideConfig.GuideItem userGuide = new UserGuideConfig.GuideItem();
                    JSONObject guideObject = new_user_guide.optJSONObject(i);
                    userGuide.page = guideObject.optString("page");
                    userGuide.id = guideObject.optString("id");
                    userGuide.title = guideObject.optString("title");
                    userGuide.targetUrl = guideObject.optString("url");
                    // Only 1 means the guide must be watched to the end.
                    userGuide.mustWatchFinish = guideObject.optInt("must_watch_finish") == 1;
                    userGuides.add(userGuide);
                }
            }
            AppConfig.userGuideConfig.setGuides(userGuides);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each block below runs only when its key is present, so fields tied to absent keys keep
        // their earlier values.
        if (resultObj.has("video_conf")) {
            final JSONObject video_conf = resultObj.optJSONObject("video_conf");
            if (video_conf.has("box")) {
                JSONObject box = video_conf.optJSONObject("box");
                AppConfig.homeTabCode = box.optString("url");
                AppConfig.tabBarAbCache = box.optString("img");
                AppConfig.redEnvStyleSwitch = box.optInt("status") == 1;
            }
            if (video_conf.has("redEnvelope")) {
                JSONObject rednvelope = video_conf.optJSONObject("redEnvelope");
                AppConfig.homeCategoryCache = rednvelope.optString("img");
                AppConfig.defaultTabCache = rednvelope.optString("title");
                AppConfig.forceUpdate = rednvelope.optInt("status") == 1;
            }
            // When redEnvelopeNew is an object, guideShown ends up equal to its status flag; when
            // the key is absent it is false. The log line reports the value before the status is
            // applied.
            if (video_conf.has("redEnvelopeNew")) {
                JSONObject rednvelopeNew = video_conf.optJSONObject("redEnvelopeNew");
                if (rednvelopeNew != null) {
                    AppConfig.guideShown = true;
                } else {
                    AppConfig.guideShown = false;
                }
                LogManager.getInstance().logInfo("bro", "AppGlobal.isPlanB : " + AppConfig.guideShown);
                if (rednvelopeNew != null) {
                    AppConfig.splashShown = rednvelopeNew.optInt("status") == 1;
                    if (AppConfig.splashShown) {
                        AppConfig.guideShown = true;
                    } else {
                        AppConfig.guideShown = false;
                    }

                    AppConfig.pushEnabled = rednvelopeNew.optInt("is_show_newuser") == 1;
                    AppConfig.videoEnabled = rednvelopeNew.optInt("is_show_login") == 1;
                    AppConfig.redBagProgressSwitch = rednvelopeNew.optInt("is_show_red") == 1;
                    AppConfig.appChannel = rednvelopeNew.optString("video_red_bubble");
                    AppConfig.deviceToken = rednvelopeNew.optString("video_login_bubble");
                    AppConfig.userAgent = rednvelopeNew.optString("video_hand_img");
                    AppConfig.launchCount = rednvelopeNew.optInt("surplus_time");
                }
            } else {
                AppConfig.guideShown = false;
            }
            if (video_conf.has("video_show_login")) {
                AppConfig.hasNewMessage = video_conf.optInt("video_show_login") == 1;
            }

            if (video_conf.has("video_slide_mode")) {
                JSONObject videoSlideMode = video_conf.optJSONObject("video_slide_mode");
                if (videoSlideMode != null) {
                    if (videoSlideMode.has("type")) {
                        AppConfig.badgeCount = videoSlideMode.optInt("type");
                    }
                    if (videoSlideMode.has("surplus_time")) {
                        AppConfig.pageIndex = videoSlideMode.optInt("surplus_time");
                    }
                }

            }

            if (video_conf.has("video_login_text")) {
                AppConfig.shareTitle = video_conf.optString("video_login_text");
            }
            if (video_conf.has("video_login_url")) {
                AppConfig.shareUrl = video_conf.optString("video_login_url");
            }
            if (video_conf.has("video_red_icon")) {
                AppConfig.shareImage = video_conf.optString("video_red_icon");
            }
        }

        // All four fields stay unchanged when festival_info is missing.
        JSONObject festival_info = resultObj.optJSONObject("festival_info");
        if (festival_info != null) {
            AppConfig.cityName = festival_info.optString("is_show");
            AppConfig.cityCode = festival_info.optString("festival_id");
            AppConfig.districtName = festival_info.optString("main_img");
            AppConfig.addressText = festival_info.optString("assist_img");
        }

        String isOwlTingYunUpload = resultObj.optString("owl_tingyun_upload");
        // Integer.valueOf throws on an empty or non-numeric value; the exception is caught, so the
        // log switch is not changed.
        try {
            if (!LogHooker.isInLowVersion()) {
                LogHooker.setSwitch(Integer.valueOf(isOwlTingYunUpload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String change_host = resultObj.optString(CHANGE_HOST_KEY);
        // Stored only when non-empty, so an empty value never clears a saved host.
        if (!TextUtils.isEmpty(change_host)) {
            L.i("保存到本地的 change_host：" + change_host);
            SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
            preferenceUtil.putString(CHANGE_HOST_KEY, change_host);
        }
        // Passes the whole data object to the signature component's own parser.
        SignatureManager.getInstance().parseConfig(resultObj);

        // Cleared here, after the first-run-only fields near the top have been read.
        AppConfig.firstRun = false;

        /*解析左侧菜单*/
        parseLeftMenu(resultObj);

        // The flag is set just before the Pipe is notified, so listeners run with it already true.
        AppConfig.offlineMode = true;
        notifyPip(resultObj);
    }

    /**
     * Sends the parsed data object to DynamicPip only when that pipe is registered with
     * PipeManager; otherwise it only logs.
     */
    private void notifyPip(JSONObject dom) {
        LogManager.getInstance().logInfo(TAG + TAG2, String.format("|||==>>  notifyPip([resultObj]):%s \n", "动态接口请求成功，通知Pipe"));
        if (PipeManager.isRegister(DynamicPip.class)) {
            PipeManager.get(DynamicPip.class).notifyDynamic(dom);
        }
    }

    /**
     * Stores the array's JSON text under "videoConfig" in the SELRELOR database. An empty or
     * missing array leaves the earlier value in place.
     */
    private void parseVideoFeed(JSONObject resultObj) {
        JSONArray videoTabBar = resultObj.optJSONArray("video_tab_bar");
        if (videoTabBar != null && videoTabBar.length() > 0) {
            String s = NBSJSONArrayInstrumentation.toString(videoTabBar);
            new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).putString("videoConfig", s);
        }
    }

    /**
     * Works only when float_icon is an object. The image URL is written only when image_url_set
     * exists, but the scheme and show flag are always written, with show true only for "1". All
     * three are saved together with one apply().
     */
    private void parseFloatIcon(JSONObject initDataObj) {
        JSONObject floatIcon = initDataObj.optJSONObject("float_icon");
        // 购物车悬浮框
        if (context != null && floatIcon != null) {
            SharedPreferences preferences = PrefsChangeDispatcher.getInstance(context).getPrefs();
            Editor edit = preferences.edit();
            JSONObject imageUrlSet = floatIcon.optJSONObject("image_url_set");
            if (imageUrlSet != null) {
                int maxPxSize = DensityUtils.getScreenWidth();
                String img = imageUrlSet.optString(String.valueOf(BitmapUtils.findClosestSize(imageUrlSet, maxPxSize)));
                edit.putString("shopping_cart_image", img);
            }

            String scheme = floatIcon.optString("url_scheme");
            edit.putString("shopping_cart_view_scheme", scheme);

            String isShow = floatIcon.optString("is_show");
            edit.putBoolean("shopping_cart_view_show", "1".equals(isShow));
            edit.apply();
        }
    }

    /**
     * An empty inner class; parse creates one only to mark that tel_400 was present.
     */
    public class Contact {

    }

    /**
     * Joins the array with commas and no trailing separator: ["8", "12", "20"] becomes "8,12,20".
     * A null array gives "" and posts nothing. Any non-null array, even an empty one, posts a
     * sticky DynamicEvent, so one parse can post it twice.
     */
    private String parseArrayToString(JSONArray array) {
        StringBuilder result = new StringBuilder();
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String element = array.optString(i);
                result.append(element);
                if (i != size - 1)
                    result.append(",");
            }
            //发送消息
            EventBus.getDefault().postSticky(new DynamicEvent());
        }


        return result.toString();
    }


    /**
     * Clears the static leftMenus list and refills it from new_home_tab.search_left, each element
     * parsed into a HomeTab through NetParseHelper. A missing object or empty array leaves the
     * list empty.
     */
    private void parseLeftMenu(JSONObject dataObject) {
        leftMenus.clear();
        JSONObject newHomeTab = NetParseHelper.getJSONObject(dataObject, "new_home_tab");
        if (null != newHomeTab) {
            JSONArray searchLeft = NetParseHelper.getJSONArray(newHomeTab, "search_left");
            if (null != searchLeft && searchLeft.length() > 0) {
                for (int i = 0; i < searchLeft.length(); i++) {
                    JSONObject object = NetParseHelper.getJSONObject(searchLeft, i);
                    HomeTab leftTab = NetParseHelper.parseBean(object, new HomeTab());
                    leftMenus.add(leftTab);
                }
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this is false until a react_native
     * object sets it during parse.
     */
    public boolean isOpenRN = false;

}
