/*
 * Parses a product list page. The paging counts are read as strings and converted with
 * StringUtils.toInt. act_icon_map is copied into a private map first, and each element of
 * item_list_component then becomes a StorageData through a StorageParser given that map. The icon
 * map must be filled before parseStorage runs, because the parser is configured with it.
 */
package com.selrelor.list.shoppe.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppeProductHandler extends BaseJsonData {
    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    /**
     * Accumulates across parses and stores only pairs whose key and value are both non-empty, so a
     * later response can replace a key but never remove one.
     */
    private Map<String, String> actIconMap = new HashMap<>();
    public List<StorageData> dataList = new ArrayList<StorageData>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            // Values are read with optString, so both JSON numbers and numeric strings reach
            // toInt.
            item_count = StringUtils.toInt(data.optString("item_count"));
            item_per_page = StringUtils.toInt(data.optString("item_per_page"));
            page_count = StringUtils.toInt(data.optString("page_count"));
            page = StringUtils.toInt(data.optString("page"));
            JSONObject act_icon_map = data.optJSONObject("act_icon_map");
            if (act_icon_map != null) {
                parseAddMap(act_icon_map);
            }
            JSONArray item_list_component = data.optJSONArray("item_list_component");
            if (item_list_component != null && item_list_component.length() > 0) {
                parseStorage(item_list_component);
            }
        }
    }

    private void parseAddMap(JSONObject act_icon_map) {
        JSONArray names = act_icon_map.names();
        if (names != null && names.length() > 0) {
            int j = names.length();
            for (int i = 0; i < j; i++) {
                String key = names.optString(i);
                if (!TextUtils.isEmpty(key)) {
                    String value = act_icon_map.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        actIconMap.put(key, value);
                    }
                }
            }
        }
    }

    private void parseStorage(JSONArray jsonArray) {
        StorageParser storageParser = new StorageParser();
        storageParser.setActIconMap(actIconMap);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            StorageData data = storageParser.parseStorageData(jsonObject);
            // Elements the parser returns as null are dropped; dataList is appended to, not
            // cleared, on each parse.
            if (data != null) {
                dataList.add(data);
            }
        }
    }
}
