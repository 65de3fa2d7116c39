/*
 * A first-level reply, parsed like any Reply plus its nested second-level replies from
 * "reply_list". Each child is given this reply's id and user_name as parent_id and parent_name,
 * which relies on super.parse having filled them first.
 */
package com.selrelor.girls.detail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论（一级评论）
 */

public class ReplyLv1 extends Reply {

    public List<ReplyLv2> replyLv2s;
    /**
     * True only once at least one child object was parsed; replyLv2s stays null when "reply_list"
     * is missing or empty.
     */
    public boolean hasLv2;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONArray reply_lists = json.optJSONArray("reply_list");
        if (reply_lists != null && reply_lists.length() > 0) {
            replyLv2s = new ArrayList<>();
            for (int i = 0; i < reply_lists.length(); i++) {
                JSONObject reply = reply_lists.optJSONObject(i);
                if (reply == null) {
                    continue;
                }
                ReplyLv2 replyLv2 = new ReplyLv2();
                replyLv2.parse(reply);
                // Set after the child's own parse, so the JSON never overwrites the parent link.
                replyLv2.parent_id = id;
                replyLv2.parent_name = user_name;
                replyLv2s.add(replyLv2);
                hasLv2 = true;
            }
        }
    }
}
