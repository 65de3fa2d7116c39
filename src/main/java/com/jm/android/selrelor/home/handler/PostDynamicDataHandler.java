package com.jm.android.selrelor.home.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.home.bean.InteractionStats;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow, wish, share and comment states of the queried posts (Tiezi/TieziStatus): "data" is
 * an array with one entry per item id.
 */
public class PostDynamicDataHandler extends BaseJsonData {

    public List<InteractionStats> dynamicDataList = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject == null) {
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    InteractionStats stats = new InteractionStats();
                    stats.parse(item);
                    dynamicDataList.add(stats);
                }
            }
        }
    }
}
