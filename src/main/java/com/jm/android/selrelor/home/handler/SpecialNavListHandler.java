/*
 * Fetches one page of recommended deals from "/Deal/DealRecommend" and fills the public fields
 * with the page numbers, an icon map and a list of StorageData. parse reads the icon map before
 * the items, because the StorageParser is given actIconMap to resolve each item. actIconMap and
 * storages are only appended to, never cleared, so parsing several responses with one instance
 * merges their results.
 */
package com.jm.android.selrelor.home.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialNavListHandler extends BaseJsonData {

    private static final String BASE_URL = "/Deal/DealRecommend";

    /**
     * Stays 0 when the response has no "page"; page_count likewise, since optInt defaults to 0.
     */
    public int page;
    public int page_count;
    public Map<String, String> actIconMap = new HashMap<>();// ex_icon到真实icon地址的转换
    public List<StorageData> storages = new ArrayList<>();

    @Override
    public void parse(JSONObject data) {
        super.parse(data);

        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj != null) {
            try {
                // 当前页码
                page = dataObj.optInt("page");
                // 总页数
                page_count = dataObj.optInt("page_count");
                // 图标ID与地址的对应表
                JSONObject act_icon_map = dataObj.optJSONObject("act_icon_map");
                // Must run before parseStorages, which reads the map filled here.
                if (act_icon_map != null) {
                    parseAddMap(act_icon_map);
                }
                JSONArray items = dataObj.optJSONArray("item_list");
                // A missing or empty item_list leaves storages unchanged.
                if (items != null && items.length() > 0) {
                    parseStorages(items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseStorages(JSONArray items) {
        StorageParser parser = new StorageParser();
        parser.setActIconMap(actIconMap);  // 图标对应表用于解析商品
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonObject = items.optJSONObject(i);
            StorageData storageData = parser.parseStorageData(jsonObject);
            // Items the parser returns as null are dropped, so storages can be shorter than
            // item_list.
            if (storageData != null) {
                storages.add(storageData);
            }
        }
    }

    /**
     * 解析图标ID对应的图标
     */
    public void parseAddMap(JSONObject act_icon_map) {
        JSONArray names = act_icon_map.names();
        if (names != null && names.length() > 0) {
            for (int i = 0, j = names.length(); i < j; i++) {
                String key = names.optString(i);
                // Entries with an empty key or value are skipped, and a repeated key overwrites
                // the earlier value.
                if (!TextUtils.isEmpty(key)) {
                    String value = act_icon_map.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        actIconMap.put(key, value);
                    }
                }
            }
        }
    }

    public void request(Map<String, String> urlParams, int page, String pagelabel, String sellparams, ApiRequest.ApiWithParamListener apiWithParamListener) {
        Map<String, String> params = new HashMap<>(urlParams);
        // The page size is fixed at 20; "type" carries pagelabel, and these entries overwrite
        // matching keys copied from urlParams.
        params.put("size", "20");
        params.put("page", String.valueOf(page));
        params.put("type", pagelabel);
        params.put("sellparams", sellparams);
        new ApiBuilder(ServerUrls.apiDefaultUrl, BASE_URL)
            .setMethodType(ApiTool.MethodType.GET)
            .setNetResponse(this)
            .setParams(params)
            .setParamListener(apiWithParamListener)
            .build()
            .signRequest();
    }


}
