/*
 * Builds analytics events and sends them through PageStatsAgent. The track helpers chain from
 * fewest to most arguments and end in trackDetailed, which folds name, status and message into one
 * map value before sendEventMap. Banner names follow a "{code}[section]" pattern, built by
 * buildKeyWithValue and taken apart by extractBraced and parseSection; trackJumpImage uses these
 * to pick a per-section helper. sendTimedEvent2 and joinParams serve a separate session-tracker
 * path that adds the account setting to the ids.
 */
package com.jm.android.selrelor.statistics;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.reporting.TrackingManager;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.session.SessionTracker;
import com.stats.agent.PageStatsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 统计上报工具
* */
public class StatUtils extends StatisticsHelper {

    /*talkingData注册码*/
    private static final String[] codes = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };

    /*！只带key统计*/
    public static void trackSimple(Context context, String key) {
        trackWithValue(context, key, "");
    }

    /*！带KEY,VALUE统计*/
    public static void trackWithValue(Context context, String key, String value) {
        trackLabeled(context, key, value, "");
    }

    /*！key不变，value包装后统计，可选每天一次的uv统计*/
    public static void trackAndRecord(Context context, String talkingKey, String value, boolean visitEverytime) {
        // The value goes through a format string before sending, and the same wrapped value is
        // used for both the event and the debug log.
        String wrapped = String.format("", value);
        trackWithValue(context, talkingKey, wrapped);
        // In debug builds each event is also appended to talkingData.txt through FileUtils2.
        if (AppConfig.debugEnabled)
            FileUtils2.appendToSdCardFile("talkingData.txt", String.format("", talkingKey, wrapped));
        // When the flag is set, UvTracker also sends the event, at most once per day for this key
        // and value.
        if (visitEverytime)
            UvTracker.trackOncePerDay(context, talkingKey, String.format("", value));
    }

    /*！key:value:extra统计*/
    public static void trackLabeled(Context context, String key, String value, String extra) {
        trackDetailed(context, key, value, extra, "");
    }

    /**
     * key或context为空时不统计；name为空时用key代替
     *
     * @param context
     * @param key
     * @param name
     * @param status
     * @param msg
     */
    public static void trackDetailed(Context context, String key, String name, String status, String msg) {
        // Nothing is sent without a key or a context, because the key becomes the event id.
        if (TextUtils.isEmpty(key) || null == context)
            return;

        // An empty name falls back to the key. So when status and message are both empty, the map
        // value is still the non-empty key.
        if (TextUtils.isEmpty(name))
            name = key;

        HashMap<String, String> lables = new HashMap<>();

        // The four branches combine the parts as follows: both empty gives name; only status gives
        // name:status; only msg gives name:msg; both present gives status:msg and drops the name.
        // Example: key "A12" with msg "sale" and no status yields {codeOf("A12"): "A12:sale"}.
        if (TextUtils.isEmpty(status) && TextUtils.isEmpty(msg)) {
            lables.put(StatUtils.codeOf(name), name);
        } else if (!TextUtils.isEmpty(status) && TextUtils.isEmpty(msg)) {
            lables.put(StatUtils.codeOf(name), name + ":" + status);
        } else if (TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg)) {
            lables.put(StatUtils.codeOf(name), name + ":" + msg);
        } else {
            lables.put(StatUtils.codeOf(name), status + ":" + msg);
        }
        // The map always holds exactly one entry, and the event id is the key, not the name.
        sendEventMap(context, key, lables);
    }

    /*！key统计*/
    public static void sendEvent(Context context, String key) {
        // An empty key is dropped silently here and in the two sibling senders; the context is not
        // checked.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        PageStatsAgent.onEvent(context, key);
    }

    /*！带value统计*/
    public static void sendEventWithValue(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        PageStatsAgent.onEvent(context, key, value);
    }


    /*！带参数统计*/
    public static void sendEventMap(Context context, String key, HashMap<String, String> map) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PageStatsAgent.onEvent(context, key, map);
    }

    /*按"{code}[分类]"格式的名称分发图片点击统计*/
    public static void trackJumpImage(Context context, String bannerName, JumpableImage image) {
        // Example: "{A12}[metro]" gives section METRO and code "A12", which routes to
        // trackMetroImage.
        StatSection section = StatUtils.parseSection(bannerName);
        String bannerCode = StatUtils.extractBraced(bannerName);
        // SECRET sends nothing. OTHER, and any section without its own case such as BANNER or
        // FOCUS, falls back to label tracking.
        switch (section) {
            case MY_JM:
                trackDescriptionImage(context, bannerCode, image);
                break;
            case METRO:
                trackMetroImage(context, bannerCode, image);
                break;
            case BOTTOM:
                trackBottomImage(context, bannerCode, image);
                break;
            case SECRET:
                break;
            case OTHER:
                trackLabelImage(context, bannerCode, image);
                break;
            default:
                trackLabelImage(context, bannerCode, image);
                break;
        }
    }

    /*！地铁位（metro）点击统计*/
    public static void trackMetroImage(Context context, String bannerCode, JumpableImage image) {
        // Needs both an image and a metro value. The event is keyed by the banner code, under the
        // metro section's code, with a value that joins metro and label with "=".
        if (null == image || TextUtils.isEmpty(image.metro)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put(StatUtils.codeOf(StatSection.METRO.getLabel()), "" + image.metro + "=" + image.label);
        sendEventMap(context, bannerCode, params);

        params.clear();
        HashMap<String, String> metroParams = new HashMap<>();
        metroParams.put("", image.metro);

        if (!TextUtils.isEmpty(image.label)) {
            metroParams.put("", image.metro + ":" + image.label);
        }

        fillImageParams(image, metroParams);
    }

    /*！按label统计*/
    public static void trackLabelImage(Context context, String bannerCode, JumpableImage image) {
        // Skips images without a label; the label is passed to trackDetailed as the message.
        if (null == image || TextUtils.isEmpty(image.label)) {
            return;
        }
        trackDetailed(context, bannerCode, "", "", image.label);
    }

    private static void fillImageParams(JumpableImage image, HashMap<String, String> params) {
        // Null-guarded. It fills the given map in place with the material id and description
        // combined.
        if (params == null || image == null) {
            return;
        }

        String value = "";
        if (!TextUtils.isEmpty(image.materialId)) {
            value = "" + image.materialId;
        }

        if (!TextUtils.isEmpty(image.materialDescription)) {
            value = value + "" + image.materialDescription;
        }

        if (!TextUtils.isEmpty(value)) {
            params.put("", value);
        }
    }

    /*！点击我的聚美banner*/
    public static void trackDescriptionImage(Context context, String bannerCode, JumpableImage image) {
        // Only a null image is rejected; a missing description is passed on as the message.
        if (null == image) {
            return;
        }
        trackDetailed(context, bannerCode, "", "", image.description);
    }

    /*！点击底部bnner*/
    public static void trackBottomImage(Context context, String bannerCode, JumpableImage image) {
        // Unlike trackLabelImage, this does not filter out an empty label before calling
        // trackDetailed.
        if (null == image) {
            return;
        }
        trackDetailed(context, bannerCode, "", "", image.label);
    }

    /*统计参数*/
    public static void trackParams(Context context, StatEventParams params) {
        trackParamsFlagged(context, params, false);
    }

    public static void trackParamsFlagged(Context context, StatEventParams params, boolean flag) {
    }

    /**
     * {@link StatUtils.StatSection}
     *
     * @param code
     * @return
     */
    public static String codeOf(String code) {
        // Slot 7 is the fallback for empty input. Otherwise the first matching substring test, in
        // the order below, picks slot 0 to 6, and slot 7 stays when none match. The codes array
        // has eight entries, so the index is always in range.
        int idx = 7;
        if (!TextUtils.isEmpty(code)) {
            if (code.contains("")) {
                idx = 0;
            } else if (code.contains("") || code.contains("") || code.contains("")) {
                idx = 1;
            } else if (code.contains("")) {
                idx = 2;
            } else if (code.contains("")) {
                idx = 3;
            } else if (code.contains("") || code.contains("Metro") || code.contains("banner")) {
                idx = 4;
            } else if (code.contains("")) {
                idx = 5;
            } else if (code.contains("")) {
                idx = 6;
            }
        }
        return codes[idx];
    }

    /**
     * Section labels appear inside the square brackets of a banner name. parseSection compares
     * them exactly, so changing a label changes which names map to that section.
     */
    public static enum StatSection {
        BANNER("banner"),
        METRO("metro"),
        FOCUS("focus"),
        BOTTOM(""),
        MY_JM("\u6211\u7684\u805a\u7f8e\u4e2d\u5e7f\u544a\u4f4d\u70b9\u51fb\u91cf"),
        SECRET("\u79c1\u5bc6\u7279\u5356\u6d3b\u52a8"),
        OTHER(""),
        CARD(""),
        CARD_NAV("");

        private String label;

        private StatSection(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Outcome labels; each constant carries one label, read through getLabel.
     */
    public static enum StatResult {
        SUCC(""),
        FAIL(""),
        ERORR(""),
        NEED_AUTH("\u9700\u8981\u767b\u9646\u8ba4\u8bc1");

        private String label;

        private StatResult(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /*！拼接code:label*/
    public static String buildKey(String code, StatSection section) {
        return buildKeyWithValue(code, section, "");
    }

    /*！拼接code:label:value*/
    public static String buildKeyWithValue(String code, StatSection section, String resultLabel) {
        // A missing code is replaced so the braces are still written. Example: ("A12", METRO,
        // "ok") gives "{A12}[metro](ok)", and an empty result label drops the bracketed part,
        // giving "{A12}[metro]".
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        return TextUtils.isEmpty(resultLabel) ?
                "{" + code + "}[" + section.getLabel() + "]" :
                "{" + code + "}[" + section.getLabel() + "](" + resultLabel + ")";
    }

    /*！取出{}中的code*/
    public static String extractBraced(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Uses the first "{" and the first "}". If "}" comes first, substring throws, and the
        // catch returns the initial empty section. Example: "{A12}[metro]" gives "A12".
        if (source.indexOf("{") >= 0
                && source.indexOf("}") >= 0) {
            String section = "";
            try {
                section = source.substring(source.indexOf("{") + 1, source.indexOf("}"));
            } catch (Exception ex) {
            }
            return section;
        }
        return "";
    }

    /*！取出[]中的分类*/
    public static StatSection parseSection(String source) {
        if (TextUtils.isEmpty(source)) {
            return StatSection.OTHER;
        }
        StatSection rs = StatSection.OTHER;
        // Only an exact label match selects a section; missing, reversed or unknown brackets all
        // give OTHER. Example: "{A12}[focus]" gives FOCUS.
        if (source.indexOf("[") >= 0
                && source.indexOf("]") >= 0) {
            String section = "";
            try {
                section = source.substring(source.indexOf("[") + 1, source.indexOf("]"));
            } catch (Exception ex) {
                return rs;
            }
            // The labels are checked in order and the first match wins, so two sections with equal
            // labels resolve to the earlier one.
            rs = StatSection.BANNER.getLabel().equals(section) ? StatSection.BANNER :
                    StatSection.METRO.getLabel().equals(section) ? StatSection.METRO :
                            StatSection.FOCUS.getLabel().equals(section) ? StatSection.FOCUS :
                                    StatSection.BOTTOM.getLabel().equals(section) ? StatSection.BOTTOM :
                                            StatSection.MY_JM.getLabel().equals(section) ? StatSection.MY_JM :
                                                    StatSection.SECRET.getLabel().equals(section) ? StatSection.SECRET : StatSection.OTHER;
            return rs;
        }
        return rs;
    }

    /**
     * Both report methods pass the name straight to TrackingManager.
     */
    public static void reportDefault(String name) {
        TrackingManager.track(name);
    }

    public static void reportAlternate(String name) {
        TrackingManager.track(name);
    }

    /**
     * 事件名为空，就不统计
     *
     * @param name           事件名
     * @param category       事件类型名
     * @param durationOnPage 事件持续时间
     * @param customIds      key value对列表，后面会拼上账户信息
     * @param keyValueList   key value对列表，如：u_id=1&a_id=2&c_id=2
     * @return
     */
    public static long sendTimedEvent2(String name, String category, long durationOnPage, String customIds, String keyValueList) {
        // An empty name returns 0 without reaching the session tracker.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        // customIds is normalised by joinParams first, so it arrives in list form such as
        // "[u_id=1, a_id=2]".
        String ids = joinParams(customIds);

        // The account setting is added only while the application context is set. With no ids the
        // account forms the ids; otherwise it is appended after them.
        if (SelreLorApplication.appContext != null) {
            String account = new SettingsManager(SelreLorApplication.appContext).useType(SettingsRegistry.SettingType.USER).get("", "");
            if (TextUtils.isEmpty(ids)) {
                ids = "" + account;
            } else {
                ids = ids + "" + account;
            }
        }

        // Returns whatever addOwlEvent returns; keyValueList is also run through joinParams.
        return SessionTracker.getInstance().addOwlEvent(name, category, durationOnPage, ids, joinParams(keyValueList));
    }

    /**
     * u_id=12354123412&a_id=345134134&c_id=476435354
     * [u_id=12354123412, a_id=345134134, c_id=476435354]
     *
     * @param keyValueList
     * @return
     */
    public static String joinParams(String keyValueList) {
        // Empty input gives an empty string. Input whose items are all filtered out gives "[]",
        // because the empty list is still printed.
        if (TextUtils.isEmpty(keyValueList)) {
            return "";
        }
        // Example: "u_id=1&a_id=&c_id=null&x" keeps "u_id=1". It turns "a_id=" into "a_id",
        // because split drops the trailing empty part. It drops "c_id=null", keeps "x", and
        // returns "[u_id=1, a_id, x]".
        String[] items = keyValueList.split("&");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            String[] item = items[i].split("=");
            if (item.length < 2) {
                if (item != null && item.length == 1 && !"null".equals(item[0])) {
                    //如果是一个key值，只要不是null就加入
                    list.add(item[0]);
                }
            } else {
                //如果是key/value形式，value不为空，并且不等于null字符串
                if (!TextUtils.isEmpty(item[1]) && !"null".equals(item[1])) {
                    // The whole original item is kept, so "a=b=c" is added unchanged as long as
                    // its second part is non-empty.
                    list.add(items[i]);
                }
            }
        }
        return list.toString();
    }

}
