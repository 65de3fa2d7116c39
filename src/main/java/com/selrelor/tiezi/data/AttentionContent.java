/*
 * Model for a page of the follow feed. parseData reads the paging flag and the last score, then
 * turns each item_list entry into a Tiezi and appends it to attentions. hasData reports whether
 * any posts arrived.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionContent extends NetResponse {

    public final String TAG = "AttentionContent";

    public final String TAG2 = "#SSL";

    /**
     * 用于分页加载更多的分页请求
     */
    public String lastScore;

    /**
     * 帖子列表
     */
    public List<Tiezi> attentions = new ArrayList<>();

    /**
     * has_next : 1 0代表没有更多了
     */
    public boolean hasMore;

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Only the exact string "1" sets hasMore; "0", a missing key or any other value gives
        // false.
        hasMore = "1".equals(NetParseHelper.getString(data, "has_next"));
        lastScore = NetParseHelper.getString(data, "last_score");

        // A missing or empty array leaves attentions as it was. Entries are appended to the
        // existing list rather than replacing it.
        JSONArray item_list = NetParseHelper.getJSONArray(data, "item_list");
        if (item_list != null && item_list.length() > 0) {
            for (int i = 0; i < item_list.length(); i++) {
                JSONObject commentObj = NetParseHelper.getJSONObject(item_list, i);
                Tiezi item = NetParseHelper.parseBean(commentObj, new Tiezi());
                attentions.add(item);
            }
        }
    }

    public boolean hasData() {
        return attentions != null && !attentions.isEmpty();
    }

}
