/*
 * Parses a response whose "data" array pairs author ids with attention flags into a map keyed by
 * author id, then answers per-author lookups from that map.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerUserFollowHandler extends BaseJsonData {
    public android.support.v4.util.ArrayMap<String, String> attentions;

    @Override
    public void parse(JSONObject jsb) {
        super.parse(jsb);
        if (jsb != null) {
            JSONArray data = jsb.optJSONArray("data");
            if (data != null) {
                int length = data.length();
                if (length > 0) {
                    // The map is created only when the array has entries. Otherwise it stays null,
                    // and every lookup returns an empty string. A repeated author id keeps the
                    // value from its last entry.
                    attentions = new android.support.v4.util.ArrayMap<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject attentionJsb = data.optJSONObject(i);
                        if (attentionJsb != null) {
                            attentions.put(attentionJsb.optString("author_id"), attentionJsb.optString("is_attention"));
                        }
                    }
                }
            }
        }
    }

    public String getFollowedByAuthorId(String authorId) {
        if (TextUtils.isEmpty(authorId)) {
            return "";
        }
        if (attentions != null && attentions.size() > 0) {
            if (attentions.containsKey(authorId)) {
                return attentions.get(authorId);
            }
        }
        return "";
    }
}
