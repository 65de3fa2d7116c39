/*
 * Holds a post's interaction counts and flow and wish states as strings read from JSON, with two
 * checks that turn the states into booleans.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class InteractionStats {
    public String itemId;
    public String flowStatus;
    public String wishStatus;
    public String shareNum;
    public String commentNum;
    public String wishNum;

    public boolean isFlowing(){
        // TextUtils.equals accepts null, so an unparsed or missing status counts as false; only
        // the exact string "1" gives true.
        return TextUtils.equals(flowStatus, "1");
    }

    public boolean isWished(){
        return TextUtils.equals(wishStatus, "1");
    }

    /**
     * jsonObject must be non-null; absent keys become empty strings, which the two checks read as
     * false.
     */
    public void parse(JSONObject jsonObject){
        itemId = jsonObject.optString("item_id");
        flowStatus = jsonObject.optString("flow_status");
        wishStatus = jsonObject.optString("wish_status");
        shareNum = jsonObject.optString("share_num");
        commentNum = jsonObject.optString("comment_num");
        wishNum = jsonObject.optString("wish_num");
    }
}
