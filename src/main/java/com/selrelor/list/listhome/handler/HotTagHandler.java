/*
 * Parses a response's data object into two channels, act and tag, each with a channel id, a
 * channel name and a list of labelled items. Both lists are rebuilt on every parse, so earlier
 * results are dropped. A missing data or act object is replaced by an empty one, so the act fields
 * become empty strings. A missing tag object leaves the tag channel fields as they were. A
 * JSONException from a bad label entry is printed and ends the parse, keeping whatever items were
 * already added.
 */
package com.selrelor.list.listhome.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotTagHandler extends BaseJsonData {
    /**
     * One label entry; optInt gives 0 and optString an empty string for keys the entry lacks.
     */
    public class Item {
        public int id;
        public String name;
    }

    public String actChannelId;
    public String actChannelName;

    public String tagChannelId;
    public String tagChannelName;

    public List<Item> actList;
    public List<Item> tagList;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);

        try {
            JSONObject data = jsonObj.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }

            actList = new ArrayList<Item>();
            JSONObject acts = data.optJSONObject("act");
            if (acts == null) {
                acts = new JSONObject();
            }
            actChannelId = acts.optString("channelId");
            actChannelName = acts.optString("channelName");
            JSONArray labels = acts.optJSONArray("labels");
            if (labels != null) {
                for (int i = 0; i < labels.length(); ++i) {
                    Item item = new Item();
                    // getJSONObject throws if the entry is not an object, which ends the loop and
                    // jumps to the catch.
                    JSONObject jsonObject = labels.getJSONObject(i);
                    item.id = jsonObject.optInt("id");
                    item.name = jsonObject.optString("name");
                    actList.add(item);
                }
            }

            tagList = new ArrayList<Item>();
            // Unlike act, no empty fallback is made here, so tagChannelId and tagChannelName are
            // only written when a tag object exists.
            JSONObject tags = data.optJSONObject("tag");
            if (tags != null) {
                tagChannelId = tags.optString("channelId");
                tagChannelName = tags.optString("channelName");
                JSONArray tagKeywords = tags.optJSONArray("labels");
                if (tagKeywords != null) {
                    for (int i = 0; i < tagKeywords.length(); ++i) {
                        Item item = new Item();
                        JSONObject jsonObject = tagKeywords.getJSONObject(i);
                        item.id = jsonObject.optInt("id");
                        item.name = jsonObject.optString("name");
                        tagList.add(item);
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
