/*
 * Second-level reply; parse adds nothing to Reply, and parent_id and parent_name are filled by
 * whoever builds it, not from its own JSON here.
 */
package com.selrelor.girls.detail.data;

import org.json.JSONObject;

/**
 * 评论（二级评论）
 */

public class ReplyLv2 extends Reply {

    public String parent_id;
    public String parent_name;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
    }
}
