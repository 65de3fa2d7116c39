/*
 * Parses one top-level comment: its author, text, praise state, user badge and the reply_info
 * block with the first replies. The caller sets product_id, show_source and meUser before parse,
 * and parse copies product_id and show_source into each CommentReply it builds. The praise-display
 * flag flows down the same way, written into each reply's JSON. Equality is by comment_id.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.component.shortvideo.pojo.UserDes;
import com.selrelor.girls.comment.praise.PraiseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//评论 bean
public class CommentItem implements IParser {
    public String comment_id;
    public User commentAuthor;//回复者
    public String date;
    public String content;
    public UserDes user_des = new UserDes();
    public PraiseContent praiseContent = new PraiseContent();
    public String product_id;
    public String show_id;
    public String status;
    public int show_count;
    public String comment_count;
    public String show_source;
    public boolean show_tip;
    public User meUser;
    public List<CommentReply> commentReplies = new ArrayList<>();
    public int secondliststatus = 0;
    public boolean hasMore = false;
    public boolean showPraise;
    public boolean isExpand;
    public CommentReplyInfo commentReplyInfo;

    @Override
    public void parse(JSONObject object) {
        JSONObject userInfo = NetParseHelper.getJSONObject(object, "user_info");
        commentAuthor = NetParseHelper.parseBean(userInfo, new User());
        showPraise = "1".equals(NetParseHelper.getString(object, "is_show_praise_by_comment"));
        comment_id = NetParseHelper.getString(object, "id");
        status = NetParseHelper.getString(object, "status");
        date = NetParseHelper.getString(object, "add_date");
        // Replaces any show_id preset by CommentContent with this object's own value, which is
        // then copied into each reply.
        show_id = NetParseHelper.getString(object, "show_id");
        content = NetParseHelper.getString(object, "msg");
        praiseContent.isPraised = "1".equals(NetParseHelper.getString(object, "is_praise"));
        praiseContent.copper = NetParseHelper.getString(object, "praise_count");
        JSONObject useDes = NetParseHelper.getJSONObject(object, "user_des");
        if (useDes != null) {
            user_des.des = NetParseHelper.getString(useDes, "des");
            user_des.des_bgcolor = NetParseHelper.getString(useDes, "des_bgcolor");
            user_des.des_color = NetParseHelper.getString(useDes, "des_color");
        }

        JSONObject replyInfo = NetParseHelper.getJSONObject(object, "reply_info");
        if (replyInfo != null) {
            // The same reply_info is also handed to a separate CommentReplyInfo; the replies built
            // below form a distinct list in commentReplies.
            commentReplyInfo = NetParseHelper.parseBean(replyInfo, new CommentReplyInfo());
            comment_count = NetParseHelper.getString(replyInfo, "comment_count");
            show_count = NetParseHelper.getInt(replyInfo, "show_count");
            if (show_count < 1) {
                show_count = 2;
            }
            show_tip = "1".equals(NetParseHelper.getString(replyInfo, "is_show"));
            // Parsed once for the tip check below; comment_count itself stays the raw string and
            // is also stored in each reply's tips.
            int commentCount = StringUtils.toInt(comment_count);
            JSONArray replyList = NetParseHelper.getJSONArray(replyInfo, "list");
            if (replyList != null) {
                for (int i = 0; i < replyList.length(); i++) {
                    JSONObject replyObject = NetParseHelper.getJSONObject(replyList, i);
                    if (replyObject != null) {
                        try {
                            // Passes this comment's praise flag down by mutating the input JSON
                            // before CommentReply.parse reads it.
                            replyObject.put("is_show_praise_by_comment", showPraise ? "1" : "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CommentReply reply = new CommentReply();
                        reply.showId = show_id;
                        reply.productId = product_id;
                        reply.showSource = show_source;
                        // CommentReply.parse reassigns commentId from the reply's at_comment_id
                        // key, which replaces this value.
                        reply.commentId = comment_id;
                        reply.tips = comment_count;
                        reply.showTips = false;
                        // Only the last listed reply gets the tip, and only when the total exceeds
                        // the shown count. For example, comment_count 5 with show_count 2 and a
                        // 2-item list sets showTips on i = 1, while comment_count 2 sets it on
                        // none.
                        if (i == replyList.length() - 1 && commentCount > show_count) {
                            reply.showTips = true;
                        }
                        reply.parse(replyObject);
                        commentReplies.add(reply);
                    }
                }
            }
        }
        // A missing or non-positive show_count falls back to 2. The tip check above uses the
        // same fallback value.
        if (show_count < 1) {
            show_count = 2;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommentItem) {
            // Two items are equal when their comment_id strings match; TextUtils.equals treats two
            // nulls as equal.
            return TextUtils.equals(this.comment_id, ((CommentItem) obj).comment_id);
        }
        return super.equals(obj);
    }
}
