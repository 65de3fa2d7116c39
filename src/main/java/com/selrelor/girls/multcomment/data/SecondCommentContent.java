/*
 * Parses a page of replies to a comment into CommentReply objects. parseData reads the page-level
 * "is_show_praise_by_comment" flag first, then writes it into every reply object before that reply
 * parses it. This way each reply sees the same setting whether or not the server sent one per
 * reply.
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

/**
 * @Description 点评回复列表
 */
public class SecondCommentContent extends NetResponse {
    public String comment_count;
    public String comment_id;
    public String product_id;
    public String show_id;
    public String status;
    public String show_source;
    public String date;
    public String content;
    public List<CommentReply> commentReplies = new ArrayList<>();
    public boolean showPraise;//是否显示点赞动作

    public SecondCommentContent() {
    }

    @Override
    protected void parseData(JSONObject jsonData) {
        super.parseData(jsonData);
        // Must be set before the loop below, because each reply object receives this value. Only
        // "1" counts as true.
        this.showPraise = "1".equals(NetParseHelper.getString(jsonData, "is_show_praise_by_comment"));
        JSONArray listArr = NetParseHelper.getJSONArray(jsonData, "list");
        // A missing "list" leaves commentReplies empty rather than null.
        if(listArr != null) {
            for(int i = 0; i < listArr.length(); ++i) {
                JSONObject cObj = NetParseHelper.getJSONObject(listArr, i);
                if(cObj != null) {
                    try {
                        // Overwrites any per-reply value: with a page flag of "1", every reply
                        // object carries "1" before CommentReply.parse reads it.
                        cObj.put("is_show_praise_by_comment", this.showPraise ? "1" : "0");
                    } catch (JSONException e) {
                        // A failed put is only logged; the reply is still parsed and added.
                        e.printStackTrace();
                    }
                    CommentReply secondCommentReply = new CommentReply();
                    secondCommentReply.parse(cObj);
                    commentReplies.add(secondCommentReply);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommentItem?TextUtils.equals(this.comment_id, ((CommentItem)obj).comment_id):super.equals(obj);
    }
}
