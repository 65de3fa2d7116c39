/*
 * Routes app analytics to two backends: Umeng events through MobclickAgent and Sensors events
 * through SensorsTracker. On the Umeng path, every trackEvent overload funnels into
 * trackEventWithParams. That method packs the label and optional parameter into a one-entry map,
 * keyed by a category that getEventCategory picks from keywords in the label. trackPageView adds a
 * PV suffix to the label and can pass a UV-suffixed label to UvEventTracker for daily counting.
 * The Sensors path fills page URL, referrer, login and return-visit properties into the caller's
 * map or JSON object before sending, and initSensorsSdk assembles super properties, debug mode and
 * an environment level for SensorsTracker.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.statistics.page.PageUrlProvider;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.track.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Shortest overload; the empty label is later replaced by the event id in
     * trackEventWithParams, so the Umeng value equals the id.
     */
    public static void trackEvent(Context context, String event_id) {
        trackEvent(context, event_id, "");
    }

    public static void trackEvent(Context context, String event_id, String event_lable) {
        trackEvent(context,event_id,event_lable,"");
    }

    public static void trackPageView(Context context,String eventId,String eventLabel, boolean isReqUV){
    	// A label "Home" becomes "HomePV", which getEventCategory files under the "PV" category
    	// because it contains "PV".
    	String pvLabel = String.format("%sPV", eventLabel);
    	trackEvent(context, eventId, pvLabel);
    	// When ServerUrls.flagCh is set, the same id and label are also appended as "id---label"
    	// to talkingData.txt through FileUtils2.
    	if(ServerUrls.flagCh) {
            FileUtils2.appendToSdCardFile("talkingData.txt", String.format("%s---%s", eventId, pvLabel));
        }
    	// "HomeUV" goes to UvEventTracker, which sends it at most once a day per id and label; it
    	// has no "PV", so it matches no keyword and lands in the fallback category.
    	if(isReqUV) {
    		String uvLabel = String.format("%sUV", eventLabel);
            UvEventTracker.trackUniqueEvent(context, eventId, uvLabel);
    	}
    }

    public static void trackEvent(Context context, String event_id, String event_lable, String param) {
        trackEventWithParams(context, event_id, event_lable, param, "");
    }

    /**
     * Builds exactly one map entry whose key is the category of the label; the value depends on
     * which of param and paramValue are non-empty.
     */
    public static void trackEventWithParams(Context context, String event_id, String event_lable, String param, String paramValue) {
        // Events with no id or no context are dropped without sending anything.
        if(TextUtils.isEmpty(event_id) || context == null) return;
        // Defaulting the label to the id keeps both the category lookup and the map value
        // non-empty.
        if(TextUtils.isEmpty(event_lable)) {
            event_lable = event_id;
        }
        HashMap<String, String> kv = new HashMap<String, String>();
        // With id "e1" and empty label, param "p" and no value give category("e1") -> "e1:p"; with
        // param "p" and value "v" the entry is "p:v", so the label then only chooses the key.
        if(TextUtils.isEmpty(param) && TextUtils.isEmpty(paramValue)) {
            kv.put(getEventCategory(event_lable), event_lable);
        } else if(!TextUtils.isEmpty(param) && TextUtils.isEmpty(paramValue)){
            kv.put(getEventCategory(event_lable),event_lable + ":" + param);
        } else if (TextUtils.isEmpty(param) && !TextUtils.isEmpty(paramValue)) {
            kv.put(getEventCategory(event_lable),event_lable + ":" + paramValue);
        } else {
            kv.put(getEventCategory(event_lable),param + ":" + paramValue);
        }
        trackUmengEventWithParams(context, event_id, kv);
    }

    /**
     * Index order matters: the last slot is the fallback used both for empty labels and for labels
     * matching no keyword.
     */
    private final static String[] eventCategoryNames = {"PV", "筛选分类", "搜索操作", "加购物车", "广告点击", "修改设置","点击事件", "其他事件"};
    /**
     * Keywords are tested in a fixed order and the first hit wins, so "搜索PV" maps to "PV" and
     * "banner点击" maps to the ad slot rather than the click one; matching is case-sensitive.
     */
    public static String getEventCategory(String event_lable) {
        int index;
        if(TextUtils.isEmpty(event_lable)) {
            index = eventCategoryNames.length - 1;
        } else {
            if(event_lable.contains("PV")) {
               index = 0;
            } else if(event_lable.contains("筛选") || event_lable.contains("分类") || event_lable.contains("类型")) {
                index = 1;
            } else if(event_lable.contains("搜索")) {
                index = 2;
            } else if(event_lable.contains("购物车")) {
                index = 3;
            }  else if(event_lable.contains("广告") || event_lable.contains("Metro") || event_lable.contains("banner")) {
                index = 4;
            }  else if(event_lable.contains("设置")) {
                index = 5;
            }  else if(event_lable.contains("点击")) {
                index = 6;
            }  else {
                index = eventCategoryNames.length - 1;
            }
        }
        return eventCategoryNames[index];
    }

    /**
     * Sends to Umeng with no attributes; unlike trackEventWithParams it does not check the
     * context.
     */
    public static void trackUmengEvent(Context context, String event_id) {
        if(!TextUtils.isEmpty(event_id)) {
            MobclickAgent.onEvent(context, event_id);
        }
    }

    public static void trackUmengEventWithParams(Context context, String event_id, HashMap<String, String> kv) {
        if(!TextUtils.isEmpty(event_id)) {
            MobclickAgent.onEvent(context, event_id, kv);
        }
    }

    public static long trackEventWithAbTest(String eventId,String eventPage, long eventTime, String eventAttribute, String pageAttribute) {
        if (TextUtils.isEmpty(eventId)) {
            return 0;
        }
        String paramtemp = normalizeParams(eventAttribute);
        if(BaseApplication.getAppContext() != null) {
            SettingManager sm = new SettingManager(BaseApplication.getAppContext()).useDb(JmSettingConfig.DB_NAME.USER);
            String abTest = sm.getString("ab", "");
            paramtemp = TextUtils.isEmpty(paramtemp) ? "ab=" + abTest : paramtemp + "&ab=" + abTest;
        }
        return 0;
    }

    public static long trackPageEnterWithAbTest(String page, String fromPage, String fromType, String fromId, long timeStamp, String pageAttribute, String fromPageAttribute) {
        if(TextUtils.isEmpty(page)) {
            return 0;
        }
        String paramtemp = normalizeParams(pageAttribute);
        if(BaseApplication.getAppContext() != null) {
            SettingManager sm = new SettingManager(BaseApplication.getAppContext()).useDb(JmSettingConfig.DB_NAME.USER);
            String abTest = sm.getString("ab", "");
            paramtemp = TextUtils.isEmpty(paramtemp) ? "ab=" + abTest : paramtemp + "&ab=" + abTest;
        }
        return  0;
    }
    /**
     * Drops parameters whose value is missing or the literal "null" and rejoins the survivors with
     * "&"; empty or null input returns "".
     */
    public static String normalizeParams(final String param) {
        List<String> resultList;
        if(TextUtils.isEmpty(param)) {
            return "";
        }
        String[] paramArray = param.split("&");
        // toString is overridden to join the elements with "&" without a trailing separator, and
        // that string is the method's result.
        resultList = new ArrayList<String>() {
            @Override
            public String toString() {
                String temp = "";
                for (int i = 0; i < size(); i++) {
                    if (i == size() - 1) { // the last one
                        temp += get(i);
                    } else {
                        temp += get(i) + "&";
                    }
                }
                return temp;
            }
        };

        for (int i = 0; i < paramArray.length; i++) {
            // String.split drops trailing empty strings, so "a=1&b=&c=null&d" yields "a=1&b&d":
            // "b=" splits to ["b"] and is kept as a bare name, "c=null" is dropped, and "a=1=2"
            // would be kept whole since only the second piece is checked.
            String[] paramKV = paramArray[i].split("=");
            if (paramKV.length < 2) {
                if (paramKV != null && paramKV.length == 1 && !"null".equals(paramKV[0])) {
                    resultList.add(paramKV[0]);
                }
                continue;
            }
            if (!TextUtils.isEmpty(paramKV[1]) && !"null".equals(paramKV[1])) {
                resultList.add(paramArray[i]);
            }
        }
        return resultList.toString();
    }

    /**
     * Null params get a fresh map; a non-null map is filled in place, so the caller sees the added
     * keys afterwards.
     */
    public static void trackSensorsEvent(String eventName, Map<String, String> params,Context context, boolean isFromLastScreenUrl) {
        if(params == null){
            params = new HashMap<String, String>();
        }
        fillSensorsParams(params, context, isFromLastScreenUrl);
        SensorsTracker.trackEvent(context, eventName, params);
    }

    /**
     * Unlike fillSensorsParams, this writes current_page_url, $referrer and is_return
     * unconditionally, taking the context's own screen URL and the SDK's last screen URL as
     * referrer; is_login needs a context.
     */
    private static void fillSensorsProperties(JSONObject properties,Context context){
        String refer_url = "";
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        if(sensorsDataAPI != null){
            refer_url = sensorsDataAPI.getLastScreenUrl();
        }
        String current_page_url = "";
        if (context != null && context instanceof com.sensorsdata.analytics.android.sdk.ScreenAutoTracker) {
            current_page_url = ((ScreenAutoTracker) context).getScreenUrl();
        }
        if(properties == null){
            properties = new JSONObject();
        }
        try {
            properties.put("current_page_url", current_page_url);
            properties.put("$referrer", refer_url);
            String isReturn = CommonUtils2.getIsReturn(context);
            properties.put("is_return", isReturn);
            if(context != null){
                properties.put("is_login", Boolean.toString(HttpHelper.isLoggedIn(context)));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Defaults to the last-screen mode, where a ScreenAutoTracker context reports the SDK's last
     * screen URL as its current page.
     */
    public static void trackSensorsEvent(String eventName, Map<String, String> params,Context context) {
        trackSensorsEvent(eventName, params, context, true);
    }

    /**
     * Null properties are replaced before filling, so the object that is filled is the one sent.
     */
    public static void trackSensorsEventWithJson(Context context, String eventName, JSONObject properties){
        if(properties == null){
            properties = new JSONObject();
        }
        fillSensorsProperties(properties, context);
        SensorsTracker.trackEvent(context, eventName, properties);
    }

    /**
     * Precedence for current_page_url: an explicit "current_page_url_nav" entry (moved over and
     * then removed), then a PageUrlProvider context, then a ScreenAutoTracker context, otherwise
     * an empty string.
     */
    private static void fillSensorsParams(Map<String, String> params,Context context, boolean isFromLastScreenUrl) {
        String refer_url = "";
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        if(sensorsDataAPI != null){
            refer_url = sensorsDataAPI.getLastScreenUrl();
        }
        if(params == null){
            params = new HashMap<String, String>();
        }
        if (params.containsKey("current_page_url_nav")) {
            params.put("current_page_url",params.get("current_page_url_nav"));
            params.remove("current_page_url_nav");
        }else if (context != null && context instanceof PageUrlProvider) {
            params.put("current_page_url",((PageUrlProvider) context).getCurrentPageUrl());
        } else {
            String current_page_url = "";
            if (context != null && context instanceof com.sensorsdata.analytics.android.sdk.ScreenAutoTracker && sensorsDataAPI != null) {
                // Last-screen mode reuses the SDK's last screen URL, the same value held as
                // referrer; the other mode reads the context's own screen URL and clears the
                // referrer.
                if(isFromLastScreenUrl) {
                    current_page_url = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).getLastScreenUrl();
                }else {
                        current_page_url = ((ScreenAutoTracker) context).getScreenUrl();
                        refer_url = "";
                }
            }
            params.put("current_page_url", current_page_url);
        }

        // A PageUrlProvider context supplies the referrer even when the current URL came from the
        // nav entry.
        if (context != null && context instanceof PageUrlProvider) {
            params.put("$referrer",((PageUrlProvider) context).getReferrerUrl());
        } else {
            params.put("$referrer",refer_url);
        }
        // is_login is added only with a context and is_return only when non-empty, so either key
        // may be absent from the sent map.
        putLoginState(params,context);
        putReturnState(params, context);
    }

    private static void putLoginState(Map<String, String> params, Context context) {
        if (context != null) {
            boolean isLogin = HttpHelper.isLoggedIn(context);
            String isLoginStr = Boolean.toString(isLogin);
            params.put("is_login", isLoginStr);
        }
    }

    private static void putReturnState(Map<String, String> map, Context context) {
        String isReturn = CommonUtils2.getIsReturn(context);
        if (!TextUtils.isEmpty(isReturn)) {
            map.put("is_return", isReturn);
        }
    }

    /**
     * Same as trackSensorsEvent, except that a ScreenAutoTracker context without a nav entry or
     * PageUrlProvider reports its own screen URL and an empty $referrer.
     */
    public static void trackSensorsEventWithoutLastUrl(String eventName, Map<String, String> params, Context context) {
        if(params == null){
            params = new HashMap<String, String>();
        }
        fillSensorsParams(params, context,false);
        SensorsTracker.trackEvent(context, eventName, params);
    }

    /**
     * @param init true startSensors otherwise init
     */
    public static void initSensorsSdk(Context context, boolean init){
        // Any exception, whether from building properties or from SensorsTracker, is caught and
        // ignored with no logging.
        try {
            // Super properties: app_source always, a setup-source entry from the channel file only
            // when non-empty, and dev_environment when the environment manager is present.
            JSONObject superProp = new JSONObject();
            String source = AppConfig.appSource;
            superProp.put("app_source",source);
            String preInstallSource = FileUtils2.readChannelName();
            if(!TextUtils.isEmpty(preInstallSource)){
                superProp.put(ServerUrls.setupSourceKey,preInstallSource);
            }

            // Stored sa_model picks the debug mode: 1 is debug only, 2 is debug and track,
            // anything else is debug off; values above 2 are reset to 0 and negatives fall through
            // to the else branch.
            int model = SharedPrefsManager.getInstance(context).getInt("sa_model", 0);

            if(model > 2 ) {
                model = 0;
            }

            SensorsDataAPI.DebugMode debugMode;

            if (model == 1) {
                debugMode = SensorsDataAPI.DebugMode.DEBUG_ONLY;
            } else if (model == 2) {
                debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
            } else {
                debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            }

            // 添加环境类型标记
            JMEnvironmentManager environmentManager = JMEnvironmentManager.getInstance();
            if(null != environmentManager) {
                superProp.put("dev_environment", environmentManager.getEnvironment().toString());
            }
            int apiEnv = 3;//线上环境
            // Environment maps to a level: ONLINE 3, ST and PUB 2, SIT 1, DEBUG 0; any other value
            // keeps the initial 3.
            switch(JMEnvironmentManager.getInstance().getEnvironment()) {
                case ONLINE:
                    apiEnv = 3;
                    break;
                case ST:
                case PUB:
                    apiEnv = 2;
                    break;
                case SIT:
                    apiEnv=1;
                    break;
                case DEBUG:
                    apiEnv=0;
                    break;
            }
            if(init) {
                // Both branches pass the negation of ServerUrls.flagCh as the second argument,
                // together with the same level, super properties and debug mode.
                SensorsTracker.startSensors(context, ServerUrls.flagCh?false:true, apiEnv, superProp, debugMode);
            }else {
                SensorsTracker.init(context, ServerUrls.flagCh?false:true,apiEnv, superProp, debugMode);
            }

        }catch (Exception e) {
        }
    }

}
