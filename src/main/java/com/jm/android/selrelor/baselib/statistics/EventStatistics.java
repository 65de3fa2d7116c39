/*
 * Static helpers that send analytics events to three backends: Umeng through MobclickAgent, the
 * eagle-eye session recorder, and Sensors Analytics through SensorsStatistics. The Umeng path
 * chains trackEvent, trackEventWithLabel and trackEventWithParam down to trackEventWithParamValue,
 * each passing empty defaults. trackEventWithParamValue then builds a one-entry map keyed by a
 * category derived from the label. The eagle-eye path filters "&"-joined key=value strings with
 * buildParamString and appends the stored "ab" value before recording. The Sensors path writes
 * page url, referrer, login and return fields into a map or JSONObject before tracking; only the
 * constant category table is shared.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.eagleeye.SelrelorSession;
import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.jumeisdk.CommonParams;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStatistics {

    /**
     * Indexed 0 to 7 by getCategoryName; index 7 is the fallback used for empty or unmatched
     * labels.
     */
    private static final String categoryNames[] = {"PV", "筛选分类", "搜索操作", "加购物车", "广告点击", "修改设置", "点击事件", "其他事件"};


    /**
     * 无参数统计事件
     *
     * @param attributeName 事件名称
     */
    public static void trackEvent(Context context, String attributeName) {
        // The empty label is later replaced by attributeName inside trackEventWithParamValue.
        trackEventWithLabel(context, attributeName, "");
    }

    /**
     * 事件统计
     *
     * @param attributeName   事件名称
     * @param attributeLabel  事件标签
     */
    public static void trackEventWithLabel(Context context, String attributeName, String attributeLabel) {
        trackEventWithParam(context, attributeName, attributeLabel, "");
    }

    /**
     * 事件统计
     *
     * @param attributeName   事件名称
     * @param attributeLabel      标签名称
     * @param isReqUV   是否增加UV事件统计
     */
    public static void trackEventWithUv(Context context, String attributeName, String attributeLabel, boolean isReqUV) {
        // Label "首页" becomes "首页PV", which contains "PV", so getCategoryName files it under
        // category 0.
        String pvLabel = String.format("%sPV", attributeLabel);
        trackEventWithLabel(context, attributeName, pvLabel);
        if (SdkConstants.isDebug){
            FileLogger.debug("talkingData", String.format("%s---%s", attributeName, pvLabel));
        }

        // The UV variant goes to UvEventTracker instead of Umeng's map path, with a "UV" suffix in
        // place of "PV".
        if (isReqUV) {
            String uvLabel = String.format("%sUV", attributeLabel);
            UvEventTracker.trackUniqueEvent(context, attributeName, uvLabel);
        }
    }

    /**
     * 事件统计
     *
     * @param attributeName      事件名称
     * @param attributeLabel     标签名称
     * @param paramName      参数名称
     */
    public static void trackEventWithParam(Context context, String attributeName, String attributeLabel, String paramName) {
        trackEventWithParamValue(context, attributeName, attributeLabel, paramName, "");
    }

    /**
     * 事件统计
     *
     * @param attributeName      事件名称
     * @param attributeLabel     标签名称
     * @param paramName      参数名称
     * @param attributeValue  参数值
     */
    public static void trackEventWithParamValue(Context context, String attributeName, String attributeLabel, String paramName, String attributeValue) {
        // A null context or empty name drops the event silently.
        if (TextUtils.isEmpty(attributeName) || null == context) {
            return;
        }
        // 先判断标签是否为空，自动填充attributeName
        if (TextUtils.isEmpty(attributeLabel)) {
            attributeLabel = attributeName;
        }
        HashMap<String, String> mapEvent = new HashMap<>();
        // The map value depends on which of paramName and attributeValue are set, and the label is
        // dropped when both are. Example: name "buy", label "", param "color", value "red" gives
        // label "buy" and map {"其他事件": "color:red"}.
        if (TextUtils.isEmpty(paramName) && TextUtils.isEmpty(attributeValue)) {
            mapEvent.put(getCategoryName(attributeLabel), attributeLabel);
        } else if (!TextUtils.isEmpty(paramName) && TextUtils.isEmpty(attributeValue)) {
            mapEvent.put(getCategoryName(attributeLabel), attributeLabel + ":" + paramName);
        } else if (TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(attributeValue)) {
            mapEvent.put(getCategoryName(attributeLabel), attributeLabel + ":" + attributeValue);
        } else {
            mapEvent.put(getCategoryName(attributeLabel), paramName + ":" + attributeValue);
        }
        EventStatistics.trackMobclickEventMap(context, attributeName, mapEvent);
    }

    /**
     * Checks run in order and the first match wins, so "搜索PV" maps to 0, not 2. Matching is
     * case-sensitive, and a null or empty category yields index 7.
     */
    public static String getCategoryName(String category) {
        int indexCategoryName = 7;
        if (!TextUtils.isEmpty(category)) {
            if (category.contains("PV")) {
                indexCategoryName = 0;
            } else if (category.contains("筛选") || category.contains("分类")
                    || category.contains("类型")) {
                indexCategoryName = 1;
            } else if (category.contains("搜索")) {
                indexCategoryName = 2;
            } else if (category.contains("购物车")) {
                indexCategoryName = 3;
            } else if (category.contains("广告") || category.contains("Metro")
                    || category.contains("banner")) {
                indexCategoryName = 4;
            } else if (category.contains("设置")) {
                indexCategoryName = 5;
            } else if (category.contains("点击")) {
                indexCategoryName = 6;
            } else {
                indexCategoryName = 7;
            }
        }

        return categoryNames[indexCategoryName];
    }

    /**
     * Empty event names are skipped; the label or map is passed on unchecked.
     */
    public static void trackMobclickEvent(Context context, String evetn) {
        if (!TextUtils.isEmpty(evetn)) {
            MobclickAgent.onEvent(context, evetn);
        }
    }

    public static void trackMobclickEventLabel(Context context, String evetn, String lable) {
        if (!TextUtils.isEmpty(evetn)) {
            MobclickAgent.onEvent(context, evetn, lable);
        }
    }

    public static void trackMobclickEventMap(Context context, String evetn, HashMap<String, String> map) {
        if (!TextUtils.isEmpty(evetn)) {
            MobclickAgent.onEvent(context, evetn, map);
        }
    }


    /**
     * Returns 0 for an empty name, otherwise whatever recordEvent returns. Example: paramsNode
     * "a=1&b=null" with stored ab "x" becomes "a=1&ab=x". Without an app context no ab pair is
     * added.
     */
    public static long sendEagleEvent(String eventName, String params, long timeStampNs, String paramsNode, String param) {
        if (TextUtils.isEmpty(eventName)) {
            return 0;
        } else {

            String paramtemp = buildParamString(paramsNode);
            //增加AB测试支持
            if (BaseApplication.getAppContext() != null) {
                // A SettingsStore is opened on every call; an absent key yields "ab=" with nothing
                // after it.
                String abtest = new SettingsStore(BaseApplication.getAppContext()).open(JmSettingConfig.DB_NAME.USER).getString("ab", "");
                if (TextUtils.isEmpty(paramtemp)) {
                    paramtemp = "ab=" + abtest;
                } else {
                    paramtemp = paramtemp + "&" + "ab=" + abtest;
                }
            }
            return SelrelorSession.getInstance().recordEvent(eventName, params, timeStampNs, paramtemp, buildParamString(param));
        }
    }

    /**
     * Same ab handling as sendEagleEvent, but records a page view and filters refer_node instead
     * of a plain param string.
     */
    public static long sendEaglePageEvent(String eventName, String params, String requestId, String responseCode, long timeStampNs,
                                          String paramsNode, String refer_node) {
        if (TextUtils.isEmpty(eventName)) {
            return 0;
        } else {
            String paramtemp = buildParamString(paramsNode);
            //增加AB测试支持
            if (BaseApplication.getAppContext() != null) {
                String abtest = new SettingsStore(BaseApplication.getAppContext()).open(JmSettingConfig.DB_NAME.USER).getString("ab", "");
                if (TextUtils.isEmpty(paramtemp)) {
                    paramtemp = "ab=" + abtest;
                } else {
                    paramtemp = paramtemp + "&" + "ab=" + abtest;
                }
            }
            return SelrelorSession.getInstance().recordPageView(eventName, params, requestId, responseCode, timeStampNs, paramtemp, buildParamString(refer_node));
        }
    }


    // 过滤空参数
    public static String buildParamString(String paramString) {
        // Example: "a=1&c=null&d&null&e=2=3" returns "a=1&d&e=2=3". Null or empty input returns
        // "".
        String returnString = "";
        if (TextUtils.isEmpty(paramString)) {
            return returnString;
        }
        String[] nodes = paramString.split("&");
        List resultList = new ArrayList<String>() {
            @Override
            public String toString() {
                String temp = "";
                for (int i = 0; i < this.size(); i++) {
                    if (i == this.size() - 1) {
                        temp += this.get(i);
                    } else {
                        temp += this.get(i) + "&";
                    }
                }
                return temp;
            }
        };
        for (int i = 0; i < nodes.length; i++) {
            String[] temp = nodes[i].split("=");
            if (temp.length < 2) {
                // A node such as "=" splits into nothing and is skipped, as is a bare "null".
                // Other keys without a value are kept as the bare key.
                if (temp == null || temp.length != 1 || "null".equals(temp[0])) {
                    continue;
                }
                resultList.add(temp[0]);
                continue;
            }
            // The whole original node is kept, so "e=2=3" stays intact; only an empty or literal
            // "null" second part drops it.
            if (!TextUtils.isEmpty(temp[1]) && !"null".equals(temp[1])) {
                resultList.add(nodes[i]);
            }
        }
        returnString = resultList.toString();
        return returnString;
    }

    /**
     * The caller's map is modified in place; a null map is replaced by a fresh one.
     */
    public static long sendSensorsEventWithSource(String event, Map<String, String> map, Context context, boolean isUseRefer) {
        if (map == null) {
            map = new HashMap<>();
        }
        fillSensorsParamsWithSource(map, context, isUseRefer);
        return SensorsStatistics.trackEvent(event, map);
    }

    private static void fillSensorsProperties(JSONObject properties, Context context) {
        String refer_url = "";
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        if (api !=  null) {
            refer_url = api.getLastScreenUrl();
        }
        String current_page_url = "";
        if (context != null && context instanceof ScreenAutoTracker) {
            current_page_url = ((ScreenAutoTracker)context).getScreenUrl();
        }

        if (properties == null) {
            properties =  new JSONObject();
        }

        try {
            properties.put("current_page_url", current_page_url);
            properties.put("$referrer", refer_url);
            String isReturn = CommonUtils2.getIsReturn(context);
            // Here is_return is put with whatever getIsReturn returns, unlike fillReturnParam,
            // which skips empty values.
            properties.put("is_return", isReturn);
            // is_login is written as "true" or "false" only when a context is given.
            if (context != null) {
                boolean isLogin = CommonParams.isLogin(context);
                String isLoginStr = Boolean.toString(isLogin);
                properties.put("is_login", isLoginStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static long sendSensorsEventWithLastUrl(String event, Map<String, String> map, Context context) {
        // With isUseRefer true, a ScreenAutoTracker context gets the last screen url as both
        // current page and referrer.
        return sendSensorsEventWithSource(event, map, context, true);
    }

    public static long sendSensorsJsonEvent(Context context,String event, JSONObject properties) {
        if (properties == null) {
            properties = new JSONObject();
        }
        fillSensorsProperties(properties, context);
        return SensorsStatistics.trackEvent(event, properties);
    }

    private static void fillSensorsParams(Map<String, String> map, Context context) {
        fillSensorsParamsWithSource(map, context, false);
    }

    private static void fillSensorsParamsWithSource(Map<String, String> map, Context context, boolean isUseRefer) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext());
        String refer_url = "";
        if (api !=  null) {
            refer_url = api.getLastScreenUrl();
        }
        String current_page_url = "";
        if (context != null && context instanceof ScreenAutoTracker) {
            if (api !=  null) {
                if (isUseRefer) {
                    current_page_url = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).getLastScreenUrl();
                } else {
                    current_page_url = ((ScreenAutoTracker) context).getScreenUrl();
                    refer_url = "";
                }

            }
        }
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("current_page_url", current_page_url);
        map.put("current_page_referrer", refer_url);
        fillLoginParam(map, context);
        fillReturnParam(map, context);
    }

    private static void fillLoginParam(Map<String, String> map, Context context) {
        if (context == null) {
            return;
        }
        boolean isLogin = CommonParams.isLogin(context);
        String isLoginStr = Boolean.toString(isLogin);
        map.put("is_login", isLoginStr);
    }

    /**
     * Unlike fillSensorsProperties, an empty is_return is left out of the map.
     */
    private static void fillReturnParam(Map<String, String> map, Context context) {
        String isReturn = CommonUtils2.getIsReturn(context);
        if (!TextUtils.isEmpty(isReturn)) {
            map.put("is_return", isReturn);
        }
    }

    /**
     * Uses the isUseRefer false branch, so a ScreenAutoTracker context reports its own url with an
     * empty referrer.
     */
    public static long sendSensorsEventFilled(String event, Map<String, String> map, Context context) {
        if (map == null) {
            map = new HashMap<>();
        }
        fillSensorsParams(map, context);
        return SensorsStatistics.trackEvent(event, map);
    }
}
