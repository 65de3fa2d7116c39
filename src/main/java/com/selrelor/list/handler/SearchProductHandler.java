/*
 * Parses a paged search response. Page counters come from data, an activity-icon map is collected,
 * and each entry of data.item_list_component becomes a ModuleItemData through a single
 * JsonParseEngine. The icon map is filled first and handed to the engine before any item is
 * parsed. Parsed items are appended to the list returned by getItems.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索商品
 */
public class SearchProductHandler extends BaseJsonData {

    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    private Map<String, String> actIconMap = new HashMap<>();
    /**
     * Not cleared in parse, so parsing twice on one instance appends the second page after the
     * first.
     */
    private List<ModuleItemData> items = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (null != jsonObject){
            JSONObject data = jsonObject.optJSONObject("data");
            if (null != data){
                item_count = data.optInt("item_count");
                item_per_page = data.optInt("item_per_page");
                page = data.optInt("page");
                page_count = data.optInt("page_count");
                // act_icon_map is read from the whole response rather than from data, but only
                // when data is present; empty keys and empty values are skipped.
                JSONObject act_icon_map = jsonObject.optJSONObject("act_icon_map");
                if (act_icon_map != null) {
                    JSONArray names = act_icon_map.names();
                    if (names != null && names.length() > 0) {
                        for(int i = 0,j = names.length();i < j;i++){
                            String key = names.optString(i);
                            if(!TextUtils.isEmpty(key)){
                                String value = act_icon_map.optString(key);
                                if(!TextUtils.isEmpty(value)){
                                    actIconMap.put(key,value);
                                }
                            }
                        }
                    }
                }

                JSONArray item_list_component = data.optJSONArray("item_list_component");

                if (null != item_list_component && item_list_component.length() > 0){
                    @SuppressWarnings("UnusedAssignment") JsonParseEngine parseEngine = new JsonParseEngine();
                    parseEngine.setActIconMap(actIconMap);
                    for (int i = 0,j = item_list_component.length();i < j;i++){
                        JSONObject jsonObject1 = item_list_component.optJSONObject(i);
                        ModuleItemData item;
                        if (parseEngine != null){
                            item = parseEngine.parseModuleItemData(jsonObject1);
                        }else {
                            return;
                        }
                        // addItem drops null results, so items can be shorter than
                        // item_list_component.
                        addItem(item);
                        if (i == j - 1){
                            parseEngine = null;
                        }
                    }
                }
            }
        }
    }

    private void addItem(ModuleItemData item) {
        if(item != null){
            if (items == null){
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }

    public List<ModuleItemData> getItems() {
        return items;
    }
}
