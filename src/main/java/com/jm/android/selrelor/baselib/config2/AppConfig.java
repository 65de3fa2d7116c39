/*
 * Keeps app-wide state as public static fields that any code can read or replace. The fields cover
 * tabs, search, profile, video draft, share and toggle values, plus config model objects that
 * start non-null. isTabBarVariantA is the only method: it loads the tab A/B mark from the
 * preferences returned by PrefsChangeDispatcher on demand and caches it in tabBarAb. Nothing here
 * synchronises access.
 */
package com.jm.android.selrelor.baselib.config2;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.config.model.PublishConfig;
import com.jm.android.selrelor.baselib.config.model.UserGuideConfig;
import com.jm.android.selrelor.baselib.config.model.VideoRecordConfig;
import com.jm.android.selrelor.baselib.tabbar.TabBarItemEntity;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    public static boolean firstRun = true;

    public static int mainTabIndex = 0;

    public static int subTabIndex = 0;

    public static int sortType = 1;

    /**
     * Tab配置AB测试标识
     */
    public static String tabBarAb = "";

    public static String tabBarVariant = "a";

    /**
     * 分类页路由
     */
    public static String categoryRoute = "jumeimall://page/category";

    /** 主搜索页路由 */
    public static final String MAIN_SEARCH_URL = "jumeimall://page/search_home";

    public static String defaultTabId = "1";

    public static boolean pushEnabled;

    public static String deviceToken;

    /** The video red-bubble image of the dynamic init config (video_red_bubble). */
    public static String appChannel;

    /** The video hand-guide image of the dynamic init config (video_hand_img). */
    public static String userAgent;

    public static boolean hasNewMessage;

    /**
     * This is a boxed Integer, so it starts null rather than 0, and unboxing it before it is
     * assigned throws NullPointerException.
     */
    public static Integer badgeCount;

    public static int pageIndex;

    public static String searchHint;

    public static String searchKeyword;

    public static int retryCount;

    public static String cityName;

    public static String cityCode;

    public static String districtName;

    public static String addressText;

    public static String lastLoginToken;

    public static String regionCode;

    public static String avatarUrl;

    public static String nickName;

    public static String signature;

    public static String birthday;

    public static String genderText;

    public static String emailAddress;

    public static String phoneNumber;

    public static String wechatOpenId;

    public static String weiboUid;

    public static String qqOpenId;

    public static String alipayAccount;

    public static String bindMobile;

    public static String bindEmail;

    /**
     * The video draft text fields start as "" rather than null, unlike the profile strings above,
     * so methods can be called on them before any assignment.
     */
    public static String videoTitle = "";

    public static String videoCover = "";

    public static int unreadCount = 0;

    public static String videoTag = "";

    public static String videoSource = "";

    public static String videoLocation = "";

    public static String videoDesc = "";

    public static String videoDuration = "";

    public static String videoPath = "";

    public static int draftCount = 0;

    public static int uploadCount = 0;

    public static int retryTimes = 0;

    public static int maxTags = 3;

    public static int maxTextLength = 20;

    public static boolean imageEnabled = true;

    public static boolean cacheEnabled = true;

    /**
     * 视频录制配置
     */
    public static VideoRecordConfig videoRecordConfig = new VideoRecordConfig();

    /**
     * 发布配置
     */
    public static PublishConfig publishConfig = new PublishConfig();

    /**
     * Tab列表
     */
    public static List<TabBarItemEntity> tabBarItems = new ArrayList<>();

    public static boolean tabBarLoaded = false;

    /**
     * 用户引导配置
     */
    public static UserGuideConfig userGuideConfig = new UserGuideConfig();

    /**
     * videoEnabled and recommendEnabled start false, while autoPlay starts true.
     */
    public static boolean videoEnabled;

    public static boolean autoPlay = true;

    public static boolean recommendEnabled;

    public static boolean guideShown;

    /**
     * 红包倒计时秒数（video_conf.redEnvelopeNew.surplus_time）
     */
    public static int launchCount;

    /**
     * 红包进度是否显示（video_conf.redEnvelopeNew.is_show_red）
     */
    public static boolean redBagProgressSwitch;

    /**
     * 红包封面样式开关（video_conf.box.status）
     */
    public static boolean redEnvStyleSwitch;

    public static boolean splashShown;

    public static boolean forceUpdate;

    public static boolean extraFlag;

    public static boolean debugMode = false;

    public static boolean darkMode = false;

    public static boolean offlineMode = false;

    public static int retryDelay = 0;

    public static int extraCount;

    /**
     * The share fields, like the profile ones, start null until assigned.
     */
    public static String shareUrl;

    public static String shareTitle;

    public static String shareImage;

    public static String tabBarAbCache;

    public static String defaultTabCache;

    public static String homeCategoryCache;

    public static String homeTabCode;

    public static String extraText;

    public static String extraValue;

    // ---- Methods ----

    /**
     * 判断Tab AB测试是否为a版本
     */
    public static boolean isTabBarVariantA() {
        // An empty cached value triggers a read of "tab_bar_ab" with "" as the fallback. A stored
        // empty value is therefore re-read on every call, while any non-empty value stays cached
        // in the field.
        if (TextUtils.isEmpty(tabBarAb)) {
            tabBarAb = PrefsChangeDispatcher.getInstance(BaseApplication.getAppContext()).getPrefs().getString("tab_bar_ab", "");
        }
        // Only the exact lowercase "a" counts; "A", "b" or an empty value return false.
        return "a".equals(tabBarAb);
    }
}
