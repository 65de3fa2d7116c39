/*
 * Model for recommended users. parseData reads the max value and turns each element of the shows
 * array into a RecommendUserWithScheme, appended to recommendUserOuterList. Each of those rows
 * then parses its own inner list of entries.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendUserContent extends NetResponse {

    public final String TAG = "RecommendUserContent";

    /**
     * 推荐用户列表
     */
    public List<RecommendUserWithScheme> recommendUserOuterList = new ArrayList<>();

    public String max;



    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        JSONArray item_list = NetParseHelper.getJSONArray(data, "shows");
        // Kept as the raw string; nothing here converts or checks it.
        max = NetParseHelper.getString(data, "max");
        // A missing or empty shows array leaves the list empty, while max is still read.
        if (item_list != null && item_list.length() > 0) {
            for (int i = 0; i < item_list.length(); i++) {
                JSONObject outerObject = NetParseHelper.getJSONObject(item_list, i);
                RecommendUserWithScheme item = NetParseHelper.parseBean(outerObject, new RecommendUserWithScheme());
                recommendUserOuterList.add(item);
            }
        }
    }
}
