/*
 * Static helpers that route analytics events to three sinks. The string overloads chain into
 * trackEventWithCategory, filling each missing argument with "". That method builds a one-entry
 * map keyed by the label's category and sends it through PageStatsAgent. Map and JSON events first
 * get common properties (current page URL, referrer, login and return state) and then go to
 * SensorsStatistics. Timed events clean their parameter strings with joinNonEmptyParams, add the
 * user's "ab" setting and go to SessionTracker.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.baselib.util.FileUtils2;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.session.SessionTracker;
import com.stats.agent.PageStatsAgent;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {
    /**
     * Indexed by categoryOf, whose result is always from 0 to 7, with the last entry as the
     * default.
     */
    private static final String[] EVENT_CATEGORIES = new String[]{"PV", "筛选分类", "搜索操作", "加购物车", "广告点击", "修改设置", "点击事件", "其他事件"};

    public static void trackEvent(Context context, String str) {
        trackEventWithValue(context, str, "");
    }

    /** The names most callers use: onEvent(context, event[, value[, detail]]). */
    public static void onEvent(Context context, String str) {
        trackEvent(context, str);
    }

    public static void onEvent(Context context, String str, String str2) {
        trackEventWithValue(context, str, str2);
    }

    public static void onEvent(Context context, String str, String str2, String str3) {
        trackEventWithDetail(context, str, str2, str3);
    }

    /** The names most callers use for a Sensors event with properties: trackMapEvent. */
    public static long onEvent(String str, Map<String, String> map, Context context) {
        return trackMapEvent(str, map, context);
    }

    /**
     * The same as the three-argument onEvent that takes a map: a Sensors event with common
     * properties.
     */
    public static long trackEvent(String str, Map<String, String> map, Context context) {
        return trackMapEvent(str, map, context);
    }

    public static void trackEventWithValue(Context context, String str, String str2) {
        trackEventWithDetail(context, str, str2, "");
    }

    public static void trackEventWithDetail(Context context, String str, String str2, String str3) {
        trackEventWithCategory(context, str, str2, str3, "");
    }

    public static void trackEventWithCategory(Context context, String str, String str2, String str3, String str4) {
        // An empty event name or a null context drops the event without sending.
        if (!TextUtils.isEmpty(str) && context != null) {
            if (TextUtils.isEmpty(str2)) {
                str2 = str;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // Sets the map value: both detail and extra empty gives the label; only extra gives
            // "label:extra"; both give "detail:extra"; only detail (the final else) gives
            // "label:detail". For example, event "share" with value "", detail "wx" and extra ""
            // is sent with the key categoryOf("share") (index 7) and the value "share:wx".
            if (TextUtils.isEmpty(str3) && TextUtils.isEmpty(str4)) {
                hashMap.put(categoryOf(str2), str2);
            } else if (TextUtils.isEmpty(str3) || !TextUtils.isEmpty(str4)) {
                if (TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                    hashMap.put(categoryOf(str2), str2 + ":" + str4);
                } else if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                    hashMap.put(categoryOf(str2), str3 + ":" + str4);
                }
            } else {
                hashMap.put(categoryOf(str2), str2 + ":" + str3);
            }
            trackSensorsEventWithProps(context, str, hashMap);
        }
    }

    /**
     * Tests substrings in a fixed order and the first match wins, so a label holding both "PV" and
     * "banner" maps to index 0. "Metro" and "banner" map to 4, and a null or empty label maps to
     * 7.
     */
    public static String categoryOf(String str) {
        int i = 0;
        int i2 = 7;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("PV")) {
                i = 0;
            } else if (str.contains("筛选") || str.contains("分类") || str.contains("类型")) {
                i = 1;
            } else if (str.contains("搜索")) {
                i = 2;
            } else if (str.contains("购物车")) {
                i = 3;
            } else if (str.contains("广告") || str.contains("Metro") || str.contains("banner")) {
                i = 4;
            } else if (str.contains("设置")) {
                i = 5;
            } else if (str.contains("点击")) {
                i = 6;
            } else {
                i = 7;
            }
            i2 = i;
        }
        return EVENT_CATEGORIES[i2];
    }

    public static void trackSensorsEvent(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            PageStatsAgent.trackEvent(context, str);
        }
    }

    public static void trackSensorsEventWithValue(Context context, String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            PageStatsAgent.trackEvent(context, str, str2);
        }
    }

    public static void trackSensorsEventWithProps(Context context, String str, HashMap<String, String> hashMap) {
        if (!TextUtils.isEmpty(str)) {
            PageStatsAgent.trackEvent(context, str, hashMap);
        }
    }

    public static long trackJsonEvent(Context context, String str, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        attachCommonProps(jSONObject, context);
        return SensorsStatistics.trackEvent(str, jSONObject);
    }

    public static void trackPageView(Context context, String str, String str2, boolean z) {
        // Page name "Home" gives the value "HomePV", which categoryOf files under index 0 because
        // it contains "PV".
        String format = String.format("%sPV", new Object[]{str2});
        trackEventWithValue(context, str, format);
        // In debug builds each page view is also written as a "name---value" line to a file on
        // external storage.
        if (AppConfig.debugEnabled) {
            FileUtils2.writeLineToSdCard("talkingData.txt", String.format("%s---%s", new Object[]{str, format}));
        }
        if (z) {
            // With z set, a unique-visitor event "HomeUV" is also sent for page "Home".
            UvEventTracker.trackUniqueEvent(context, str, String.format("%sUV", new Object[]{str2}));
        }
    }

    /**
     * An empty event name returns 0 and sends nothing. The first parameter string is cleaned and
     * then gets "ab=<setting>" appended when the app context exists, so "a=1&b=" with setting "x"
     * becomes "a=1&b&ab=x". The appended value may be empty, giving "ab=".
     */
    public static long sendTimedEvent(String str, String str2, long j, String str3, String str4) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        StringBuilder stringBuilder;
        String joinNonEmptyParams = joinNonEmptyParams(str3);
        if (BaseApplication.getAppContext() != null) {
            String str5 = new SettingsManager(BaseApplication.getAppContext()).useType(SettingsRegistry.SettingType.USER).get("ab", "");
            if (TextUtils.isEmpty(joinNonEmptyParams)) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("ab=").append(str5);
                joinNonEmptyParams = stringBuilder.toString();
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(joinNonEmptyParams).append("&ab=").append(str5);
                joinNonEmptyParams = stringBuilder.toString();
            }
        }
        // The second parameter string is only cleaned, with no ab added.
        return SessionTracker.getInstance().addOwlEvent(str, str2, j, joinNonEmptyParams, joinNonEmptyParams(str4));
    }

    /**
     * The same steps as sendTimedEvent, with two more strings passed to addEagleEyeEvent instead
     * of addOwlEvent.
     */
    public static long sendTimedEventFull(String str, String str2, String str3, String str4, long j, String str5, String str6) {
        StringBuilder stringBuilder;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String joinNonEmptyParams = joinNonEmptyParams(str5);
        if (BaseApplication.getAppContext() != null) {
            String str7 = new SettingsManager(BaseApplication.getAppContext()).useType(SettingsRegistry.SettingType.USER).get("ab", "");
            if (TextUtils.isEmpty(joinNonEmptyParams)) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("ab=").append(str7);
                joinNonEmptyParams = stringBuilder.toString();
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(joinNonEmptyParams).append("&ab=").append(str7);
                joinNonEmptyParams = stringBuilder.toString();
            }
        }
        return SessionTracker.getInstance().addEagleEyeEvent(str, str2, str3, str4, j, joinNonEmptyParams, joinNonEmptyParams(str6));
    }

    /**
     * A 'k=v' piece is kept whole when its second part is non-empty and not 'null'. A piece that
     * splits to one part is kept as that part unless it is 'null'. String.split drops trailing
     * empty strings, so 'b=' is kept as bare 'b' and 'c=null' is dropped. For example,
     * 'a=1&b=&c=null&d' keeps 'a=1', 'b' and 'd'. The result is the kept pieces joined with '&'.
     */
    public static String joinNonEmptyParams(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String[] split = str.split("&");
        List<String> seekBarCallback = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String[] split2 = split[i].split("=");
            if (split2.length < 2) {
                if (!(split2 == null || split2.length != 1 || "null".equals(split2[0]))) {
                    seekBarCallback.add(split2[0]);
                }
            } else if (!(TextUtils.isEmpty(split2[1]) || "null".equals(split2[1]))) {
                seekBarCallback.add(split[i]);
            }
        }
        return TextUtils.join("&", seekBarCallback);
    }

    public static long trackMapEvent(String str, Map<String, String> map, Context context) {
        return trackMapEventWithFlag(str, map, context, true);
    }

    /**
     * The flag chooses where current_page_url comes from (see attachCommonMapPropsWithFlag).
     */
    public static long trackMapEventWithFlag(String str, Map<String, String> map, Context context, boolean z) {
        if (map == null) {
            map = new HashMap<>();
        }
        attachCommonMapPropsWithFlag(map, context, z);
        return SensorsStatistics.trackEvent(str, map);
    }

    private static void attachCommonProps(JSONObject jSONObject, Context context) {
        SensorsDataAPI sharedInstance = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        // The referrer is the SDK's last screen URL, and the current URL comes only from a context
        // that implements ScreenAutoTracker; otherwise each is "".
        String lastReferrer = sharedInstance != null ? sharedInstance.getLastScreenUrl() : "";
        String screenUrl = context instanceof ScreenAutoTracker ? ((ScreenAutoTracker) context).getScreenUrl() : "";
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        try {
            jSONObject.put("current_page_url", screenUrl);
            jSONObject.put("$referrer", lastReferrer);
            // Unlike the map path, is_return is put here even when the return state is empty.
            jSONObject.put("is_return", CommonUtils2.getReturnState(context));
            jSONObject.put("is_login", Boolean.toString(UrlParamParser.isLogin(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void attachCommonMapProps(Map<String, String> map, Context context) {
        attachCommonMapPropsWithFlag(map, context, false);
    }

    /**
     * If the context is a ScreenAutoTracker and the SDK instance exists: with z true,
     * current_page_url and current_page_referrer both get the SDK's last screen URL; with z false,
     * current_page_url is the context's own screen URL and the referrer is "". Otherwise
     * current_page_url is "" and the referrer is the SDK's last screen URL, or "" when the SDK
     * instance is null.
     */
    private static void attachCommonMapPropsWithFlag(Map<String, String> map, Context context, boolean z) {
        String str;
        String lastScreenUrl;
        SensorsDataAPI sharedInstance = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        if (sharedInstance != null) {
            str = sharedInstance.getLastScreenUrl();
        } else {
            str = "";
        }
        if ((context instanceof ScreenAutoTracker) && sharedInstance != null) {
            if (z) {
                lastScreenUrl = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).getLastScreenUrl();
            } else {
                lastScreenUrl = ((ScreenAutoTracker) context).getScreenUrl();
                str = "";
            }
        } else {
            lastScreenUrl = "";
        }
        if (map == null) {
            map = new HashMap();
        }
        map.put("current_page_url", lastScreenUrl);
        map.put("current_page_referrer", str);
        attachLoginState(map, context);
        attachReturnState(map, context);
    }

    private static void attachLoginState(Map<String, String> map, Context context) {
        map.put("is_login", Boolean.toString(UrlParamParser.isLogin(context)));
    }

    /**
     * Written only when the state is non-empty, so an is_return already in the caller's map is
     * kept otherwise.
     */
    private static void attachReturnState(Map<String, String> map, Context context) {
        String returnState = CommonUtils2.getReturnState(context);
        if (!TextUtils.isEmpty(returnState)) {
            map.put("is_return", returnState);
        }
    }

    /**
     * Uses the z=false path, so the page URL comes from the context itself and the referrer is
     * blank.
     */
    public static long trackMapEventWithCommon(String str, Map<String, String> map, Context context) {
        attachCommonMapProps(map, context);
        return SensorsStatistics.trackEvent(str, map);
    }
}
