/*
 * Sends analytics events to both the Umeng (MobclickAgent) and TalkingData (TCAgent) SDKs, and
 * keeps a static map for collecting sales amounts. The overloads that take a value or a map send
 * eventId and label separately to TalkingData, but join them as "eventId-label" for Umeng. Sales
 * reporting needs a fixed order. addToSaleStatistic registers an entry, calculate sets its amount,
 * and commitSaleStatistic sends every entry and then empties the map.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;

// 聚美友盟统计
public class SelreLorStatistics {
    private static final String TAG = "SelreLorStatistics";

    public static final String EVENT_MAGIC_BAR = "魔棒";

    public static final String EVENT_MAGIC_BOX = EVENT_MAGIC_BAR + "-魔盒";

    public static final String EVENT_MAGIC_BARCODE = EVENT_MAGIC_BAR + "-二维码";

    public static final String EVENT_PRIZELIST = "奖品列表";

    /**
     * Compile-time switches: each SDK call in every onEvent overload sits inside one of these two
     * checks.
     */
    private static final boolean ENABLE_TALKINGDATA = true;

    private static final boolean ENABLE_UMENG = true;

    /**
     * 销售量统计临时存储
     */
    public static HashMap mStatisticMap = new HashMap();

    public static void onEvent(Context context, String eventId) {
        if (ENABLE_UMENG) {
            MobclickAgent.onEvent(context, eventId);
        }
        if (ENABLE_TALKINGDATA) {
            TCAgent.onEvent(context, eventId);
        }
    }

    /**
     * 统计带标签的事件
     *
     * @param context
     * @param eventId
     * @param label
     */
    public static void onEvent(Context context, String eventId, String label) {
        if (ENABLE_UMENG) {
            MobclickAgent.onEvent(context, eventId, label);
        }
        if (ENABLE_TALKINGDATA) {
            TCAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * 统计数字型变量
     *
     * @param context
     * @param eventId
     * @param label
     * @param value
     */
    public static void onEvent(Context context, String eventId, String label, int value) {
        // With eventId "魔棒" and label "x" and value 3, TalkingData gets event "魔棒" with label "x"
        // and map {x: 3}. Umeng gets counted event "魔棒-x" with value 3.
        if (ENABLE_UMENG) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put(label, value);
            TCAgent.onEvent(context, eventId, label, map);
        }
        if (ENABLE_TALKINGDATA) {
            MobclickAgent.onEvent(context, eventId + "-" + label, value);
        }
    }

    /**
     * 统计字符型变量
     *
     * @param context
     * @param eventId
     * @param label
     * @param value
     */
    public static void onEvent(Context context, String eventId, String label, String value) {
        if (ENABLE_UMENG) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(label, value);
            TCAgent.onEvent(context, eventId, label, map);
        }
        if (ENABLE_TALKINGDATA) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(label, value);
            MobclickAgent.onEvent(context, eventId + "-" + label, map);
        }
    }

    /**
     * 自定义类数字变量
     *
     * @param context
     * @param eventId
     * @param label
     * @param key
     * @param value
     */
    public static void onEvent(Context context, String eventId, String label, String key, float value) {
        // The key argument names the map entry, and the label is used only in the event identity.
        if (ENABLE_UMENG) {
            HashMap<String, Float> map = new HashMap<String, Float>();
            map.put(key, value);
            TCAgent.onEvent(context, eventId, label, map);
        }
        if (ENABLE_TALKINGDATA) {
            // Umeng receives the value truncated toward zero, so 19.9 is reported as 19, while
            // TalkingData keeps the exact float.
            MobclickAgent.onEvent(context, eventId + "-" + label, (int) value);
        }
    }

    /**
     * 自定义字符变量
     *
     * @param context
     * @param eventId
     * @param label
     * @param key
     * @param value
     */
    public static void onEvent(Context context, String eventId, String label, String key, String value) {
        if (ENABLE_UMENG) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            TCAgent.onEvent(context, eventId, label, map);
        }
        if (ENABLE_TALKINGDATA) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            MobclickAgent.onEvent(context, eventId + "-" + label, map);
        }
    }

    /**
     * 统计多属性事件
     *
     * @param context
     * @param eventId
     * @param label
     * @param map
     */
    public static void onEvent(Context context, String eventId, String label, HashMap map) {
        // The caller's map is passed to both SDKs as given.
        if (ENABLE_UMENG) {
            TCAgent.onEvent(context, eventId, label, map);
        }
        if (ENABLE_TALKINGDATA) {
            MobclickAgent.onEvent(context, eventId + "-" + label, map);
        }
    }

    /**
     * 添加销售统计
     *
     * @param id
     * @param num
     * @param type
     */
    public static void addToSaleStatistic(String id, String num, String type) {
        // An entry is created only when Tools.getSaleType returns a non-null type. Its amount
        // starts at 0.0 until calculate fills it in.
        String saleType = Tools.getSaleType(type);

        if (saleType != null) {
            try {
                // The key is id and num joined with no separator: id "123" and num "2" give
                // "1232". Adding the same pair again replaces the earlier entry and resets its
                // amount.
                mStatisticMap.put(id + num, new SaleItem(saleType, 0.0f));
            } catch (Exception e) {
                // 临时数据异常情况不处理
            }
        }
    }

    /**
     * 根据dealid和buynum，计算销售量
     *
     * @param id
     * @param num
     * @param price
     * @param buynum
     */
    public static boolean calculate(String id, String num, String price, String buynum) {
        // Returns false for empty or null ids, and also when nothing has been registered yet.
        if (id == null || num == null || id.equals("") || num.equals("") || mStatisticMap == null
                || mStatisticMap.isEmpty()) {
            return false;
        }
        // A matching addToSaleStatistic call must come first, or the lookup misses and the method
        // returns false.
        SaleItem item = (SaleItem) mStatisticMap.get(id + num);
        if (item == null) {
            return false;
        }

        try {
            // Price "9.5" and buynum "2" give 19.0. A null or non-numeric string throws and the
            // method returns false, and the entry keeps its previous amount.
            item.setSaleAmount(Float.parseFloat(price) * Integer.parseInt(buynum));
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 提交销售统计数据
     */
    public static void commitSaleStatistic(Context context) {
        if (mStatisticMap == null || mStatisticMap.isEmpty()) {
            return;
        }

        Iterator it = mStatisticMap.keySet().iterator();
        String key = "";

        // 上传销售量
        while (it.hasNext()) {
            key = (String) it.next();
            // Empty keys are skipped, so such an entry is never reported but is still removed by
            // the clear below.
            if (key == null || key.equals("")) {
                continue;
            }

            SaleItem item = (SaleItem) mStatisticMap.get(key);
            // Each entry becomes a "销售量统计" event, labelled with its sale type, with the amount
            // under key "销售量" through the float overload. An entry that never went through
            // calculate reports 0.0.
            onEvent(context, "销售量统计", item.getSaleType(), "销售量", item.getSaleAmount());
        }

        // Clearing after the loop sends each registered sale once. Later calculate calls for those
        // keys return false until they are added again.
        mStatisticMap.clear();
    }
}
