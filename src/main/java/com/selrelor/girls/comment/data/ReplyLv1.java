/*
 * A top-level reply that also parses its nested second-level replies from "reply_list" and links
 * each one back to itself.
 */
package com.selrelor.girls.comment.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyLv1 extends Reply {

    /**
     * Stays null when "reply_list" is missing or empty. hasLv2 turns true only once an entry is
     * added, so an array of non-objects leaves an empty list and hasLv2 false.
     */
    public List<ReplyLv2> replyLv2s;
    public boolean hasLv2;

    @Override
    public void parse(JSONObject object) {
        // Runs first, so id and user_name are filled before they are copied into each child.
        super.parse(object);
        JSONArray lv2Arrays = object.optJSONArray("reply_list");
        if (lv2Arrays != null && lv2Arrays.length() > 0) {
            this.replyLv2s = new ArrayList<>();
            for (int i = 0; i < lv2Arrays.length(); i++) {
                JSONObject itemJson = lv2Arrays.optJSONObject(i);
                if (itemJson == null) {
                    continue;
                }
                ReplyLv2 replyLv2 = new ReplyLv2();
                replyLv2.parse(itemJson);
                replyLv2.parent_id = id;
                replyLv2.parent_name = user_name;
                replyLv2s.add(replyLv2);
                this.hasLv2 = true;
            }
        }

    }
}
