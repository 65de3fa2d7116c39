/*
 * Parses a response whose "data" array lists per-video praise status. It builds one Praise per
 * object and indexes them by video id, so callers can fetch one video's praised flag and count.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPraiseStatusHandler extends BaseJsonData {

    public android.support.v4.util.ArrayMap<String, Praise> praises;

    @Override
    public void parse(JSONObject jsb) {
        super.parse(jsb);
        if (jsb != null) {
            JSONArray array = jsb.optJSONArray("data");
            if (array != null) {
                int length = array.length();
                if (length > 0) {
                    // Created only for a non-empty array. With no entries the map stays null, and
                    // every lookup returns null.
                    praises = new android.support.v4.util.ArrayMap<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject praisejsb = array.optJSONObject(i);
                        if (praisejsb != null) {
                            Praise praise = new Praise();
                            praise.parse2(praisejsb);
                            // Keyed by the parsed video id, so a later entry with the same id
                            // replaces an earlier one. An entry without "video_id" is stored under
                            // the empty-string key, which getPraiseByVideoId never looks up
                            // because it rejects empty ids.
                            praises.put(praise.videoId, praise);
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns null for an empty or null id, a missing map, or an unknown id, so callers must check
     * the result before using it.
     */
    public Praise getPraiseByVideoId(String videoId) {
        Praise praise = null;
        if (!TextUtils.isEmpty(videoId)) {
            if (praises != null && praises.size() > 0) {
                if (praises.containsKey(videoId)){
                    praise = praises.get(videoId);
                }
            }
        }
        return praise;
    }

    public static class Praise {
        public String hasPraised;
        public String praisedNum;
        public String videoId;

        public void parse2(JSONObject jsb) {
            if (jsb != null) {
                hasPraised = jsb.optString("has_praised");
                praisedNum = jsb.optString("praised_num");
                videoId = jsb.optString("video_id");
            }
        }
    }


}
