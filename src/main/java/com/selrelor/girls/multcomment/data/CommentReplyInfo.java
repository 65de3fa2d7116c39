/*
 * Parses a reply_info block on its own: the reply total, show flag, display count and the listed
 * replies. Unlike CommentItem, each reply takes showId, productId and commentId from its own JSON
 * rather than from a parent comment. showPraise is read but never set here, so it must be assigned
 * before parse; at its default of false, every reply is marked with 0.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyInfo implements IParser {
    public String comment_count;
    public String is_show;
    public List<CommentReply> commentReplies = new ArrayList<>();
    public int show_count;
    public boolean showPraise;

    @Override
    public void parse(JSONObject replyInfo) {
        comment_count = NetParseHelper.getString(replyInfo, "comment_count");
        show_count = NetParseHelper.getInt(replyInfo, "show_count");
        if (show_count < 1) {
            show_count = 2;
        }
        is_show = NetParseHelper.getString(replyInfo, "is_show");
        int commentCount = StringUtils.toInt(comment_count);
        JSONArray replyList = NetParseHelper.getJSONArray(replyInfo, "list");
        if (replyList != null) {
            for (int i = 0; i < replyList.length(); i++) {
                JSONObject replyObject = NetParseHelper.getJSONObject(replyList, i);
                if (replyObject != null) {
                    try {
                        // Mutates the input reply JSON so that CommentReply.parse picks up this
                        // block's showPraise.
                        replyObject.put("is_show_praise_by_comment", showPraise ? "1" : "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CommentReply reply = new CommentReply();
                    reply.showId = NetParseHelper.getString(replyObject, "show_id");
                    reply.productId = NetParseHelper.getString(replyObject, "product_id");
                    // CommentReply.parse replaces this commentId again by reading the same
                    // at_comment_id key.
                    reply.commentId = NetParseHelper.getString(replyObject, "at_comment_id");
                    // Every reply carries the raw comment_count string, whether or not its tip is
                    // shown.
                    reply.tips = comment_count;
                    reply.showTips = false;
                    // The tip goes on the last listed reply only when comment_count exceeds
                    // show_count; a missing or non-positive show_count counts as 2.
                    if (i == replyList.length() - 1 && commentCount > show_count) {
                        reply.showTips = true;
                    }
                    reply.parse(replyObject);
                    commentReplies.add(reply);
                }
            }
        }
    }
}
