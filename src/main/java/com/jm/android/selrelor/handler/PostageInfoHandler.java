/*
 * Parses a postage answer into a map of PostageData keyed by group_key, each entry holding the
 * icon, description, colour and link from its delivery_info object. parse empties the map first,
 * stops unless result is 1, and then fills it from the data array. getPostageDataMap hands out the
 * same map instance, so its contents change on the next parse.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostageInfoHandler implements JsonParser {

    private Map<String, PostageData> postageDataMap = new HashMap<String, PostageData>();

    public int result;

    public String message;

    public String error;

    @Override
    public void parse(JSONObject jsonObject) {
        // jsonObject must not be null. Clearing first means an answer with a non-1 result or no
        // data array leaves the map empty.
        postageDataMap.clear();

        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");

        if (result != 1) {
            return;
        }


        JSONArray array = jsonObject.optJSONArray("data");
        if (array == null) {
            return;
        }

        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = null;
            try {
                // getJSONObject and getString throw JSONException for a missing key or a wrong
                // type; the catch then ends parsing, keeping the entries already stored.
                obj = array.getJSONObject(i);
                if (obj == null) {
                    continue;
                }

                PostageData postageData = new PostageData();
                postageData.groupKey = obj.getString("group_key");
                if (postageData.groupKey == null) {
                    return;
                }
                JSONObject deliveryInfo = obj.getJSONObject("delivery_info");
                if (deliveryInfo == null) {
                    return;
                }
                postageData.icon = deliveryInfo.getString("icon");
                postageData.desc = deliveryInfo.getString("desc");
                if (postageData.desc == null) {
                    return;
                }
                postageData.descColor = deliveryInfo.getString("desc_color");
                postageData.url = deliveryInfo.getString("url");

                // A repeated group_key replaces the earlier entry.
                postageDataMap.put(postageData.groupKey, postageData);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

    }

    public Map<String, PostageData> getPostageDataMap() {
        return postageDataMap;
    }

    /**
     * Array answers are ignored.
     */
    @Override
    public void parse(JSONArray jsonArray) {

    }


    public static class PostageData implements Serializable {
        public String groupKey;

        public String icon;

        public String desc;

        public String descColor;

        public String url;

    }

}
