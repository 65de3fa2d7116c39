/*
 * Parses a follow or unfollow response into a profile-completion string and a list of
 * followed-user entries. An object payload gives completeInfo from user_info_complete and the
 * entries from its follow_info array. An array payload is treated entirely as entries.
 * attentionInfos stays null when no entries are present, so readers must check for null, not for
 * an empty list.
 */
package com.selrelor.tiezi.action.follow;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Follow extends NetResponse {

    /**
     * Raw string that FollowManager forwards unchanged as the "data" extra for the edit-user-info
     * route.
     */
    public String completeInfo;
    public List<AttentionInfo> attentionInfos;

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        completeInfo = NetParseHelper.getString(data, "user_info_complete");
        JSONArray array = NetParseHelper.getJSONArray(data, "follow_info");
        // A missing or empty follow_info leaves the list null rather than empty.
        if (array != null && array.length() > 0) {
            attentionInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = NetParseHelper.getJSONObject(array, i);
                AttentionInfo info = NetParseHelper.parseBean(jsonObject, new AttentionInfo());
                attentionInfos.add(info);
            }
        }
    }

    @Override
    protected void parseData(JSONArray data) {
        super.parseData(data);
        // Unlike the object form, this one does not check the array for null before using it.
        if (data.length() > 0) {
            attentionInfos = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = NetParseHelper.getJSONObject(data, i);
                AttentionInfo info = NetParseHelper.parseBean(jsonObject, new AttentionInfo());
                attentionInfos.add(info);
            }
        }
    }

    /**
     * One followed-user entry, with the uid, level text and attention flag all kept as strings.
     */
    public static class AttentionInfo implements IParser {

        public String uid;
        public String liveLevel;
        public String isAttention;

        @Override
        public void parse(JSONObject audit) {
            uid = NetParseHelper.getString(audit, "uid");
            liveLevel = NetParseHelper.getString(audit, "live_level_text");
            isAttention = NetParseHelper.getString(audit, "is_attention");
        }
    }
}
