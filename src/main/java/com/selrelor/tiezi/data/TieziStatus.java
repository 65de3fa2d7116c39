/*
 * Holds the interaction state of a post as raw strings: its item id, follow and praise flags, and
 * share, comment and praise counts. isFollow and isPraise turn the flags into booleans. Tiezi
 * fills these fields directly from post keys, while parse reads its own key set.
 */
package com.selrelor.tiezi.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONObject;

public class TieziStatus implements IParser {

    public String item_id;

    public String follow_status;

    public String wish_status;

    public String share_num;

    public String comment_num;

    public String wish_num;

    /**
     * Both "1" and "2" count as following; null or any other value gives false.
     */
    public boolean isFollow() {
        return TextUtils.equals(follow_status, "1")
                || TextUtils.equals(follow_status, "2");
    }

    /**
     * Only "1" counts as praised; null or any other value gives false.
     */
    public boolean isPraise() {
        return TextUtils.equals(wish_status, "1");
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // optString returns an empty string for a missing key, so every field is non-null after
        // parse.
        this.item_id = jsonObject.optString("item_id");
        this.follow_status = jsonObject.optString("flow_status");
        this.wish_status = jsonObject.optString("wish_status");
        this.share_num = jsonObject.optString("share_num");
        this.comment_num = jsonObject.optString("comment_num");
        this.wish_num = jsonObject.optString("wish_num");
    }
}
