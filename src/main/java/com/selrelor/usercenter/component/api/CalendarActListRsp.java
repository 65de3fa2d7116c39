/*
 * Parses the calendar activity-list response into two maps keyed by the JSON object keys. The base
 * fields are parsed first by BaseJsonData. Then data.list becomes a map from each key to a list of
 * reminder items, and data.tips becomes a map from each key to a single date tip.
 */
package com.selrelor.usercenter.component.api;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.CalendarDateTip;
import com.selrelor.usercenter.component.pojo.CalendarReminderItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CalendarActListRsp extends BaseJsonData{
    /**
     * Stays null unless data.list is a JSON object. An empty object gives an empty map.
     */
    public Map<String, List<CalendarReminderItem>> actListMap;
    /**
     * Stays null unless data.tips is a JSON object, independent of whether actListMap was filled.
     */
    public Map<String, CalendarDateTip> tipMap;

    public CalendarActListRsp(){
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Runs the base parse first, so the shared response fields are set before the payload is
        // read.
        super.parse(jsonObject);
        // When data is absent or not an object, both maps stay null. Callers must null-check them
        // rather than expect empty maps.
        JSONObject jResultRoot = jsonObject.optJSONObject("data");
        if (jResultRoot != null) {
            JSONObject jList = jResultRoot.optJSONObject("list");
            if(jList != null){
                actListMap = new HashMap<>();
                Iterator<String> it = jList.keys();
                while (it.hasNext()){
                    String key = it.next();
                    // Each value is read back as a JSON string and reparsed by fastjson into a
                    // typed list. For example, list {"k":[{...},{...}]} gives actListMap key "k"
                    // with two CalendarReminderItem entries.
                    String jArrayJsonStr = jList.optString(key);
                    List<CalendarReminderItem> items = JSON.parseArray(
                            jArrayJsonStr, CalendarReminderItem.class);
                    // The keys come from a single JSON object, so each put adds a new entry.
                    actListMap.put(key, items);
                }
            }
            JSONObject jTips = jResultRoot.optJSONObject("tips");
            if(jTips != null){
                tipMap = new HashMap<>();
                Iterator<String> it = jTips.keys();
                while (it.hasNext()){
                    String key = it.next();
                    // Each tip value goes through the same string-then-fastjson reparse, giving
                    // one CalendarDateTip per key.
                    CalendarDateTip tip = JSON.parseObject(jTips.optString(key), CalendarDateTip.class);
                    tipMap.put(key, tip);
                }
            }
        }
    }
}
