/*
 * A second-level reply whose parent fields are filled by its creator, not by parse.
 */
package com.selrelor.girls.comment.data;

import org.json.JSONObject;

public class ReplyLv2 extends Reply {

    public String parent_id;
    public String parent_name;

    public ReplyLv2() {

    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
    }

}
