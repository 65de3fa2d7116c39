/*
 * Parses a comment page response into the viewer's user, counts, a hint and a list of CommentItem
 * built from the comments array. Callers set showId, productId and showSource before parseData,
 * because each item copies them before it parses; PostDetailContent does this.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentContent extends NetResponse {
    public User me;
    public String showId;
    public String productId;
    public List<CommentItem> comments = new ArrayList<>();
    public String showSource;
    public String comment_hint;
    public String comment_count;
    public boolean showPraiseInReply;

    @Override
    protected void parseData(JSONObject jsonData) {
        super.parseData(jsonData);
        JSONObject userInfo = NetParseHelper.getJSONObject(jsonData, "user_info");
        me = NetParseHelper.parseBean(userInfo, new User());
        String show_source = NetParseHelper.getString(jsonData, "show_source");
        // A non-empty show_source from the response replaces the showSource preset by the caller;
        // otherwise the preset stays.
        if (!TextUtils.isEmpty(show_source)) {
            showSource = show_source;
        }
        comment_hint = NetParseHelper.getString(jsonData, "comment_hint");
        comment_count = NetParseHelper.getString(jsonData, "comment_count");
        showPraiseInReply = "1".equals(NetParseHelper.getString(jsonData, "is_show_praise_by_comment"));
        JSONArray commentArray = NetParseHelper.getJSONArray(jsonData, "comments");
        if (commentArray != null) {
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject object = NetParseHelper.getJSONObject(commentArray, i);
                if (object != null) {
                    try {
                        // Writes the page-level praise flag into each comment object, mutating the
                        // input JSON, so that CommentItem.parse reads the parent's setting under
                        // the same key.
                        object.put("is_show_praise_by_comment", showPraiseInReply ? "1" : "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CommentItem item = new CommentItem();
                    // These copies must come before item.parse, which passes product_id and
                    // show_source down to its replies; parse itself reassigns show_id from the
                    // object's own key.
                    item.show_id = showId;
                    item.product_id = productId;
                    item.show_source = showSource;
                    item.meUser = me;
                    item.parse(object);
                    comments.add(item);
                }
            }
        }
    }
}
