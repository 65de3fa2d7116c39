/*
 * Collects static tracking entry points. Labeled counting events funnel into the five-argument
 * onEvent, which picks a category name with getEventTypeName, builds a one-entry map and hands it
 * to MobclickAgent. Ad clicks travel as "{entrance}[type]" strings: buildAdInfo writes them,
 * parseAdEntrance and parseAdType read them back, and onAdClick sends each type to a handler that
 * again ends in onEvent. The remaining methods are aliases that forward to these paths or to
 * inherited AnalyticsTracker methods, plus URL tracking through MiaozhenTracker, parameter merging
 * and cart-label builders. No mutable state is shared; the only static field is the constant
 * category table.
 */
package com.jm.android.selrelor.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.miaozhen.MiaozhenTracker;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Statistics extends AnalyticsTracker {
    /**
     * Category names indexed by getEventTypeName: index 0 is "PV", and index 7, "其他事件", is the
     * fallback for unmatched, empty or null labels.
     */
    private static final String[] eventTypeNames = { "PV", "筛选分类", "搜索操作", "加购物车", "广告点击",
            "修改设置", "点击事件", "其他事件" };

    /**
     * 标准的PV，以事件ID作为标签。
     * 
     */
    public static void onEvent(Context context, String event_id) {
        // Each shorter overload pads its missing arguments with empty strings, so every call ends
        // in the five-argument form and its checks.
        onEvent(context, event_id, "");
    }

    /**
     * 标准的PV，对一次按钮或链接的点击。
     * 
     */
    public static void onEvent(Context context, String event_id, String event_lable) {
        onEvent(context, event_id, event_lable, "");
    }

    /**
     * 标准的PV，对一次按钮或链接的点击。
     * 
     */
    public static void onEvent(Context context, String event_id, String event_lable, String param) {
        onEvent(context, event_id, event_lable, param, "");
    }

    /**
     * 标准的PV，对一次按钮或链接的点击。标签为空时使用事件ID，按标签关键字归类后上报。
     * 
     */
    public static void onEvent(Context context, String event_id, String event_lable, String param,
            String paramValue) {
        // A null context or empty id sends nothing; the id must be non-empty because it is both
        // the event id and the fallback label.
        if (TextUtils.isEmpty(event_id) || context == null) {
            return;
        }
        // The label, when present, picks the category key and becomes the value prefix; otherwise
        // the event id plays both roles.
        String val = event_id;

        if (!TextUtils.isEmpty(event_lable)) {
            val = event_lable;
        }

        HashMap<String, String> kv = new HashMap<String, String>();

        // Exactly one map entry is built. Example: id "home", empty label, param "p", empty value
        // gives {"其他事件": "home:p"}, since "home" matches no keyword; when both param and value are
        // set the label is left out and the value is "p:v".
        if (TextUtils.isEmpty(param) && TextUtils.isEmpty(paramValue)) {
            kv.put(getEventTypeName(val), val);
        } else if (!TextUtils.isEmpty(param) && TextUtils.isEmpty(paramValue)) {
            kv.put(getEventTypeName(val), val + ":" + param);
        } else if (TextUtils.isEmpty(param) && !TextUtils.isEmpty(paramValue)) {
            kv.put(getEventTypeName(val), val + ":" + paramValue);
        } else {
            kv.put(getEventTypeName(val), param + ":" + paramValue);
        }

        // Sent through the map overload, so the category name becomes the attribute key.
        onEvent(context, event_id, kv);
    }

    /**
     * 带标签的PV，直接交给MobclickAgent。
     * 
     */
    public static void onEvent2(Context context, String event_id, String label) {
        // Unlike the five-argument form, only the id is checked; context and label go to
        // MobclickAgent as given, and no category map is built.
        if (TextUtils.isEmpty(event_id)) {
            return;
        }
        MobclickAgent.onEvent(context, event_id, label);
    }

    /**
     * 含有键值对的PV，直接交给MobclickAgent。
     * 
     */
    public static void onEvent(Context context, String event_id, HashMap<String, String> kv) {
        // Only the id is checked; the context and map are passed to MobclickAgent unchanged.
        if (TextUtils.isEmpty(event_id)) {
            return;
        }

        MobclickAgent.onEvent(context, event_id, kv);
    }

    /**
     * 标准的PV，直接交给MobclickAgent。
     * 
     */
    /** An event with its properties, as {@link EventParamsBuilder#trackEvent} sends it. */
    public static void trackEvent(String eventName, Map<String, String> paramMap, Context context) {
        EventParamsBuilder.trackEvent(eventName, paramMap, context);
    }

    public static void onEvent2(Context context, String event_id) {
        if (TextUtils.isEmpty(event_id)) {
            return;
        }
        MobclickAgent.onEvent(context, event_id);

    }

    /**
     * 广告点击事件
     * 
     * @param context
     * @param adInfo
     *            广告信息，格式为 {广告入口}[广告类别]
     * @param dataSrc
     *            数据源
     */
    public static void onAdClick(Context context, String adInfo, JumpableImage dataSrc) {
        // parse entrance and type
        AdType adType = parseAdType(adInfo);
        // The entrance becomes the event id. "{home}[metro]" gives id "home" and type METRO; text
        // without braces gives an empty id, which every handler below drops, because each one ends
        // in an onEvent overload that returns on an empty id.
        String event_id = parseAdEntrance(adInfo);
        // FOCUS and OTHER fall to the default branch and share the focus-image path with BANNER,
        // CARD and CARD_NAV; SECRET reports nothing.
        switch (adType) {
        case BANNER:
        case CARD:
        case CARD_NAV:
            onFocusClick(context, event_id, dataSrc);
            break;
        case METRO:
            onMetroClick(context, event_id, dataSrc);
            break;
        case MY_JM:
            onAdPositionClick(context, event_id, dataSrc);
            break;
        case BOTTOM:
            onBottomAdClick(context, event_id, dataSrc);
            break;
        case SECRET:
            break;
        default:
            // OTHER
            onFocusClick(context, event_id, dataSrc);
            break;
        }
    }

    /**
     * Metro广告点击事件
     * 
     * @param context
     * @param event_id
     *            事件ID，即广告入口
     * @param dataSrc
     *            数据源
     */
    public static void onMetroClick(Context context, String event_id, JumpableImage dataSrc) {
        // Nothing is sent without a metro position, so both events below always carry one.
        if (dataSrc == null || TextUtils.isEmpty(dataSrc.metro)) {
            return;
        }

        HashMap<String, String> kv = new HashMap<String, String>();
        // getEventTypeName receives lowercase "metro", which matches no keyword because the
        // "Metro" test is case-sensitive, so the key is "其他事件"; the value reads like
        // "Metro点击:top=sale" for position "top" and label "sale".
        kv.put(getEventTypeName(AdType.METRO.getName()), "Metro点击:" + dataSrc.metro + "="
                + dataSrc.label);
        onEvent(context, event_id, kv);
        kv.clear();

        // A second event goes out under the same id, built in a fresh map holding the detail
        // attributes.
        kv = new HashMap<String, String>();
        kv.put("Metro位置", dataSrc.metro);
        // "Metro位置" is always present, but "Metro内容" is only added when a label exists.
        if (!TextUtils.isEmpty(dataSrc.label)) {
            kv.put("Metro内容", dataSrc.metro + ":" + dataSrc.label);
        }
        addMetroInfo(dataSrc, kv);
        onEvent(context, event_id, kv);

    }

    /**
     * 焦点图广告点击事件
     * 
     * @param context
     * @param event_id
     *            事件ID，即广告入口
     * @param dataSrc
     *            数据源
     */
    public static void onFocusClick(Context context, String event_id, JumpableImage dataSrc) {
        // Focus clicks without a label are skipped. For label "X", the label "焦点图点击量" first
        // matches "点击", so the key is "点击事件" and the value is "活动内容:X".
        if (dataSrc == null || TextUtils.isEmpty(dataSrc.label)) {
            return;
        }

        onEvent(context, event_id, "焦点图点击量", "活动内容", dataSrc.label);
    }

    private static void addMetroInfo(JumpableImage dataSrc, HashMap<String, String> kv) {
        // 素材ID与素材描述可能为空
        if (kv == null || dataSrc == null) {
            return;
        }

        // Builds text like "素材ID=a;素材描述=b". With only a description it starts with the separator,
        // as ";素材描述=b", and with neither field the map is left untouched.
        String metroInfo = "";
        if (!TextUtils.isEmpty(dataSrc.materialId)) {
            metroInfo += "素材ID=" + dataSrc.materialId;
        }
        if (!TextUtils.isEmpty(dataSrc.materialDescription)) {
            metroInfo += ";素材描述=" + dataSrc.materialDescription;
        }
        if (!TextUtils.isEmpty(metroInfo)) {
            kv.put("Metro信息", metroInfo);
        }
    }

    /**
     * 点击广告事件
     * 
     * @param context
     * @param event_id
     *            事件ID，即广告入口
     * @param dataSrc
     *            数据源
     */
    public static void onAdPositionClick(Context context, String event_id, JumpableImage dataSrc) {
        if (dataSrc == null) {
            return;
        }

        // The description is not checked. "广告位点击量" maps to the key "广告点击", and an empty
        // description leaves the value as "广告位点击量:广告位显示名".
        onEvent(context, event_id, "广告位点击量", "广告位显示名", dataSrc.description);
    }

    /**
     * 底部广告点击事件
     * 
     * @param context
     * @param event_id
     *            事件ID，即广告入口
     * @param dataSrc
     *            数据源
     */
    public static void onBottomAdClick(Context context, String event_id, JumpableImage dataSrc) {
        if (dataSrc == null) {
            return;
        }

        // This follows the focus path, but the label is not checked. An empty label yields
        // "底部广告位点击量:活动内容" under the key "广告点击".
        onEvent(context, event_id, "底部广告位点击量", "活动内容", dataSrc.label);
    }

    public static void sendEvent(final Context context, final DefaultEvent staEvent) {
        sendEvent(context, staEvent, false);
    }

    public static void sendEvent(final Context context, final DefaultEvent staEvent,
            boolean shop) {
    }

    /**
     * 获取事件的类型，要求参数中含有指定类型的关键字
     * 
     * @param event_lable
     * @return
     */
    public static String getEventTypeName(String event_lable) {
        // Starts at the fallback index 7, which is kept for empty or null labels.
        int nameIndex = 7;
        if (!TextUtils.isEmpty(event_lable)) {
            // The tests are case-sensitive substring checks run in order, and the first match
            // wins. "PV广告" gives "PV", and "Metro点击" gives "广告点击" before the "点击" test is reached.
            if (event_lable.contains("PV")) {
                nameIndex = 0;
            } else if (event_lable.contains("筛选") || event_lable.contains("分类")
                    || event_lable.contains("类型")) {
                nameIndex = 1;
            } else if (event_lable.contains("搜索")) {
                nameIndex = 2;
            } else if (event_lable.contains("购物车")) {
                nameIndex = 3;
            } else if (event_lable.contains("广告") || event_lable.contains("Metro")
                    || event_lable.contains("banner")) {
                nameIndex = 4;
            } else if (event_lable.contains("设置")) {
                nameIndex = 5;
            } else if (event_lable.contains("点击")) {
                nameIndex = 6;
            } else {
                nameIndex = 7;
            }
        }
        return eventTypeNames[nameIndex];
    }

    public enum Result {
        SUCC("成功"), FAIL("失败"), ERORR("网络异常"), NEED_AUTH("需要登陆认证");

        private String name;

        private Result(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    };

    /**
     * getName is the text inside the brackets of an ad info string, written by buildAdInfo and
     * compared exactly by parseAdType; CARD_NAV's name ends with a tab character that becomes part
     * of that text.
     */
    public enum AdType {
        BANNER("banner"), METRO("metro"), FOCUS("focus"), BOTTOM("底部广告位"), // 底部广告
        MY_JM("我的聚美中广告位点击量"), // 我的聚美页面广告位点击量
        SECRET("私密特卖活动"),
        OTHER("广告位"), // 默认值
        CARD("卡片-更多"),
        CARD_NAV("卡片-导航\t");

        private String name;

        private AdType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    };

    /**
     * 构造一个广告标识，
     * 
     * @param entrance
     *            必填，广告入口标识
     * @param adType
     *            必填，广告类别
     * @return {广告入口}[广告类别]
     */
    public static String buildAdInfo(String entrance, AdType adType) {
        return buildAdInfo(entrance, adType, "");
    }

    /**
     * 构造一个广告标识，
     * 
     * @param entrance
     *            必填，广告入口标识
     * @param adType
     *            必填，广告类别
     * @param extra
     *            可选
     * @return {广告入口}[广告类别]（extra）
     */
    public static String buildAdInfo(String entrance, AdType adType, String extra) {
        // An empty entrance becomes "其他", so the braces are never empty. Example: ("home", BOTTOM,
        // "x") gives "{home}[底部广告位](x)", and an empty extra drops the parenthesized part.
        if (TextUtils.isEmpty(entrance)) {
            entrance = "其他";
        }
        if (TextUtils.isEmpty(extra)) {
            return "{" + entrance + "}[" + adType.getName() + "]";
        } else {
            return "{" + entrance + "}[" + adType.getName() + "](" + extra + ")";
        }
    }

    public static String parseAdEntrance(String adInfo) {
        String entrance = "";
        // The result is empty unless both a "{" and a "}" occur somewhere in the text.
        if (TextUtils.isEmpty(adInfo)) {
            return entrance;
        } else if (adInfo.indexOf("{") < 0 || adInfo.indexOf("}") < 0) {
            return entrance;
        }

        try {
            // Uses the first "{" and the first "}", so "{a}{b}" yields "a". If the "}" comes
            // first, as in "}a{", substring throws and the catch returns the empty string.
            entrance = adInfo.substring(adInfo.indexOf("{") + 1, adInfo.indexOf("}"));
        } catch (Exception e) {
            return entrance;
        }

        return entrance;
    }

    public static AdType parseAdType(String adInfo) {
        AdType type = AdType.OTHER;
        // Empty text or text missing either bracket counts as OTHER.
        if (TextUtils.isEmpty(adInfo)) {
            return AdType.OTHER;
        } else if (adInfo.indexOf("[") < 0 || adInfo.indexOf("]") < 0) {
            return AdType.OTHER;
        }

        String adLebelStringValue;
        try {
            // Takes the text between the first "[" and the first "]"; a "]" placed before the "["
            // makes substring throw, which yields OTHER.
            adLebelStringValue = adInfo.substring(adInfo.indexOf("[") + 1, adInfo.indexOf("]"));
        } catch (Exception e) {
            return AdType.OTHER;
        }

        // The comparison is exact and case-sensitive and covers only the BANNER, METRO, FOCUS,
        // BOTTOM, MY_JM and SECRET names; anything else, such as "METRO" or an empty "[]", gives
        // OTHER.
        if (AdType.BANNER.getName().equals(adLebelStringValue)) {
            type = AdType.BANNER;
        } else if (AdType.METRO.getName().equals(adLebelStringValue)) {
            type = AdType.METRO;
        } else if (AdType.FOCUS.getName().equals(adLebelStringValue)) {
            type = AdType.FOCUS;
        } else if (AdType.BOTTOM.getName().equals(adLebelStringValue)) {
            type = AdType.BOTTOM;
        } else if (AdType.MY_JM.getName().equals(adLebelStringValue)) {
            type = AdType.MY_JM;
        } else if (AdType.SECRET.getName().equals(adLebelStringValue)) {
            type = AdType.SECRET;
        } else {
            type = AdType.OTHER;
        }

        return type;

    }

    /**
     * 上报URL监测代码
     * 
     * @param URLTrackingCode
     *            统计URL
     */
    public static void trackUrl(String URLTrackingCode) {
        // Both trackUrl methods pass the code unchanged to MiaozhenTracker.track.
        MiaozhenTracker.track(URLTrackingCode);
    }

    /**
     * 上报URL监测代码
     * @param URLTrackingCode
     */
    public static void trackUrl2(String URLTrackingCode) {
        MiaozhenTracker.track(URLTrackingCode);
    }

    /**
     * 整理事件属性并附加ab参数，当前不发送任何日志
     * 
     * @param eventId
     *            事件ID
     * @param eventPage
     *            事件发生的页面ID
     * @param eventTime
     *            事件时间
     * @param eventAttribute
     *            属性列 格式key=value&key2=value2&...&keyN=valueN
     * @param pageAttribute
     *            事件页面属性
     * @return 始终为0
     */
    public static long sendEagleEyeEvent(String eventId, String eventPage, long eventTime,
            String eventAttribute, String pageAttribute) {
        if (TextUtils.isEmpty(eventId)) {
            return 0L;
        }

        // The attribute string is cleaned by mergeParams first, so "null" values and empty pairs
        // are gone before the ab value is appended.
        String paramtemp = mergeParams(eventAttribute);

        // The ab value comes from the USER settings database and defaults to empty. It is only
        // appended when the application context exists: "a=1" with ab "7" becomes "a=1&ab=7", and
        // an empty merge gives "ab=7".
        if (SelreLorApplication.appContext != null) {
            SettingManager manager = new SettingManager(SelreLorApplication.appContext);
            String currentAb = manager.useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");

            if (TextUtils.isEmpty(paramtemp)) {
                paramtemp = "ab=" + currentAb;

            } else {
                paramtemp = paramtemp + "&" + "ab=" + currentAb;
            }
        }

        return 0;
    }

    /**
     * 合并参数
     * 
     * @param param
     *            参数 需要符合(key=value&key=value&key=value)
     * @return 合并后的参数
     */
    public static String mergeParams(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        // Each "&" piece is split on "=". A one-segment piece is kept unless it is the word
        // "null"; a longer piece is kept whole when its second segment is non-empty and not
        // "null". Example: "a=1&b=null&c" gives "a=1&c", and "k=v=w" is kept as is.
        String[] paramArray = param.split("&");
        // An ArrayList whose toString joins its items with "&" and no trailing separator; the
        // method returns that joined text, which is empty when nothing is kept.
        List<String> resultList = new ArrayList<String>() {
            public String toString() {
                String temp = "";
                for (int i = 0; i < size(); i++) {
                    if (i == size() - 1) {
                        temp += get(i);
                    } else {
                        temp += get(i) + "&";
                    }
                }
                return temp;
            }
        };
        for (int i = 0; i < paramArray.length; i++) {
            String[] paramKV = (paramArray[i].split("="));
            if (paramKV.length < 2) {
                // 只有一段时整段保留
                if (paramKV != null && paramKV.length == 1) {
                    // 跳过”null“字符串
                    if (!"null".equals(paramKV[0])) {
                        resultList.add(paramKV[0]);
                    }
                }
            }
            // 有值时保留整个 key=value
            else {
                // 跳过空值和”null“字符串
                if (!TextUtils.isEmpty(paramKV[1]) && !"null".equals(paramKV[1])) {
                    // The original piece is kept rather than a rebuilt pair, so any extra "="
                    // segments survive unchanged.
                    resultList.add(paramArray[i]);
                }
            }
        }

        return resultList.toString();
    }
    // ---- the forms the screens call under other names ----

    public static void onClickEvent(String eventName, Map<String, String> params, Context context) {
        // From here to the end, each alias forwards its arguments unchanged: map forms go to the
        // inherited trackSensorsEvent, page forms to trackPageEnterWithAbTest, five-argument id
        // forms to sendEagleEyeEvent, and context forms to the matching onEvent overload.
        trackSensorsEvent(eventName, params, context);
    }

    public static void onCountEvent(Context context, String eventId) {
        // This goes through the empty-string padding chain, so the id is also the reported value,
        // for example {"其他事件": "home"} for id "home".
        onEvent(context, eventId);
    }

    public static void onEagleEyeEvent(String eventId, String eventPage, long eventTime, String eventAttri, String pageAttri) {
        sendEagleEyeEvent(eventId, eventPage, eventTime, eventAttri, pageAttri);
    }

    public static void onEventWithParams(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void onPageEvent(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void onViewEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void recordEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void recordPageView(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void recordViewEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void reportEvent(String eventId, String eventPage, long eventTime, String eventAttri, String pageAttri) {
        sendEagleEyeEvent(eventId, eventPage, eventTime, eventAttri, pageAttri);
    }

    public static void reportEventWithParams(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void sendBrowseEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void sendCategoryEvent(Context context, String eventId, String label, String param, String value) {
        // The label, param and value choose the single map value by the four cases of the
        // five-argument onEvent.
        onEvent(context, eventId, label, param, value);
    }

    public static void sendClickEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void sendCountEvent(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void sendEagleEyePageView(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void sendEventWithParams(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void sendExposureEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void sendPageEnter(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void sendPageEvent(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void sendViewEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackBrowse(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackCategoryEvent(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackClick(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackClickEvent(String eventId, String eventPage, long eventTime, String eventAttri, String pageAttri) {
        sendEagleEyeEvent(eventId, eventPage, eventTime, eventAttri, pageAttri);
    }

    public static void trackClickEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackCount(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackMaterial(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackPageEnter(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttri, String fromPageAttri) {
        trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttri, fromPageAttri);
    }

    public static void trackPageEvent(String eventId, String eventPage, long eventTime, String eventAttri, String pageAttri) {
        sendEagleEyeEvent(eventId, eventPage, eventTime, eventAttri, pageAttri);
    }

    public static void trackPv(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackPv(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackSimpleEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackValueEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackView(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackViewEvent(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }

    public static void trackWithParams(String eventName, Map<String, String> params, Context context) {
        trackSensorsEvent(eventName, params, context);
    }
    public static String getAdFrom(String entrance, AdType adType) {
        // Gives "{entrance}[type]" with no extra part, from which parseAdEntrance recovers the
        // entrance; an empty entrance becomes "{其他}".
        return buildAdInfo(entrance, adType);
    }

    /** A screen whose add-to-cart clicks carry a source prefix in their cart label. */
    public interface ITraceSalesAmount {
        /**
         * The prefix that getShopCartLabel puts before the 1-based position; a null return is
         * treated as empty.
         */
        String getFromPrix();
    }

    /** An adapter that finds the list position of an item by its id (-1 when absent). */
    public interface IAdapterItemPos {
        int getPositionById(String id);
    }

    /**
     * The cart label of the item at position: the screen's source prefix (empty for a screen
     * without one) and the 1-based position.
     */
    public static String getShopCartLabel(Context context, int position) {
        // Only a context that implements ITraceSalesAmount supplies a prefix. Example: prefix
        // "home_" and position 0 give "home_1", while a plain context and position 4 give "5".
        String prefix = context instanceof ITraceSalesAmount ? ((ITraceSalesAmount) context).getFromPrix() : "";
        return (prefix == null ? "" : prefix) + (position + 1);
    }

    /** The sort part of a cart label: the list's sort condition, empty when there is none. */
    public static String getSortOrder(String sortCondition) {
        return TextUtils.isEmpty(sortCondition) ? "" : sortCondition;
    }

    /** A cart-label prefix from the screen's entry source, its sort condition and its label. */
    public static String getLabeledCartPrix(String enterSource, String sortCondition, String label) {
        // The pieces are joined with underscores even when parts are empty: ("search", "price",
        // "hot") gives "search_price_hot_", and all-empty input gives "_".
        return (TextUtils.isEmpty(enterSource) ? "" : enterSource + "_") + getSortOrder(sortCondition) + "_"
                + (TextUtils.isEmpty(label) ? "" : label + "_");
    }
}
