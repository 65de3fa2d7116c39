/*
 * Parses one reply to a comment: who wrote it, whom it answers, its text, date and praise state.
 * The parent sets tips, showTips, productId, showSource and usually showId before parse, and parse
 * leaves tips, showTips, productId and showSource untouched. Replies are equal when their replyId
 * matches.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.selrelor.girls.comment.praise.PraiseContent;

import org.json.JSONObject;

//回复 bean
public class CommentReply implements IParser {
    // 回复者
    public User fromUser;
    //被回复者
    public User toUser;
    public String commentId;
    public String replyId;
    public String content;
    public String date;
    public PraiseContent praiseContent = new PraiseContent();
    public String tips;
    public boolean showTips;
    public String productId;
    public String showId;
    public boolean showPraise;
    public String showSource;

    @Override
    public void parse(JSONObject object) {
        // Reads the value the parent wrote under this key, so it reflects the parent comment's or
        // page's setting.
        showPraise = "1".equals(NetParseHelper.getString(object, "is_show_praise_by_comment"));
        JSONObject userInfo = NetParseHelper.getJSONObject(object, "user_info");

        fromUser = NetParseHelper.parseBean(userInfo, new User());
        JSONObject atUserInfo = NetParseHelper.getJSONObject(object, "at_user_info");
        toUser = NetParseHelper.parseBean(atUserInfo, new User());
        // Overwrites any commentId preset by the parent with the at_comment_id key.
        commentId = NetParseHelper.getString(object, "at_comment_id");
        replyId = NetParseHelper.getString(object, "id");
        content = NetParseHelper.getString(object, "msg");
        date = NetParseHelper.getString(object, "add_date");
        praiseContent.copper = NetParseHelper.getString(object, "praise_count");
        praiseContent.isPraised = "1".equals(NetParseHelper.getString(object, "is_praise"));
        // Guarded by has, so a showId set by the parent survives when the reply JSON lacks
        // show_id.
        if (object.has("show_id")) {
            showId = NetParseHelper.getString(object, "show_id");
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommentReply) {
            return TextUtils.equals(this.replyId, ((CommentReply) obj).replyId);
        }
        return super.equals(obj);
    }
}
