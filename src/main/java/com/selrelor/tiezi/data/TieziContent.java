/*
 * Model for a page of the post feed. parseData reads the paging flag, the last score, the request
 * time and the slot for a block of recommended users to follow. It then turns each item_list entry
 * into a Tiezi and appends it to tiezis. hasData reports whether any posts arrived.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TieziContent extends NetResponse {

    public final String TAG = "TieziContent";

    public final String TAG2 = "#SSL";

    /**
     * 用于分页加载更多的分页请求
     */
    public String lastScore;

    /**
     * 帖子列表
     */
    public List<Tiezi> tiezis = new ArrayList<>();

    /**
     * has_next : 1 0代表没有更多了
     */
    public boolean hasMore;

    public String feed_request_time;

    public int middleAttentionPosition; // 推荐关注用户列表的位置，默认 -1


    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Only the exact string "1" means more pages exist; any other value or a missing key gives
        // false.
        hasMore = "1".equals(NetParseHelper.getString(data, "has_next"));
        lastScore = NetParseHelper.getString(data, "last_score");
        feed_request_time = NetParseHelper.getString(data, "feed_request_time");

        // The third argument is the fallback, so a missing key gives -1.
        middleAttentionPosition = NetParseHelper.getInt(data, "rec_att_user_list_pos", -1);

        // Entries are appended to the existing list. A missing or empty array adds nothing.
        JSONArray item_list = NetParseHelper.getJSONArray(data, "item_list");
        if (item_list != null && item_list.length() > 0) {
            for (int i = 0; i < item_list.length(); i++) {
                JSONObject commentObj = NetParseHelper.getJSONObject(item_list, i);
                Tiezi item = NetParseHelper.parseBean(commentObj, new Tiezi());
                tiezis.add(item);
            }
        }
    }

    /**
     * False when no post was parsed, for example when item_list was empty or missing.
     */
    public boolean hasData() {
        return tiezis != null && !tiezis.isEmpty();
    }

}
