/*
 * Parses one page of replies to a comment. After the base parse, it reads the paging counters from
 * data and turns each element of data.list into a CommentReply appended to replyContentList. The
 * counters stay 0 and the list stays empty when data is missing.
 */
package com.jm.android.selrelor.detail.comment.handler;

import com.jm.android.selrelor.detail.comment.model.CommentReply;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyContentHandler extends BaseJsonData {
    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;
    /**
     * Created with the instance and only ever appended to, so parsing twice into the same handler
     * collects the replies from both responses.
     */
    public List<CommentReply> replyContentList = new ArrayList<CommentReply>();
    @Override
    public void parse(JSONObject jSonObject) {
        super.parse(jSonObject);
        if (jSonObject != null) {
            JSONObject dataJson = jSonObject.optJSONObject("data");
            if (dataJson != null) {
                // Paging values are copied as sent. optInt yields 0 for a missing key, so an
                // omitted page_count reads as 0 pages.
                page_count = dataJson.optInt("page_count");
                row_count = dataJson.optInt("row_count");
                rows_per_page = dataJson.optInt("rows_per_page");
                page_number = dataJson.optInt("page_number");

                JSONArray listJson = dataJson.optJSONArray("list");
                if (listJson != null) {
                    for (int i = 0; i < listJson.length(); i++) {
                        JSONObject jsonObject = listJson.optJSONObject(i);
                        // Each list element becomes one CommentReply, kept in list order. The
                        // server's id key is stored as commentId and reply_name as
                        // replyToNickname.
                        CommentReply replyContent = new CommentReply();
                        replyContent.commentId = jsonObject.optString("id");                                           //评论ID
                        replyContent.content = jsonObject.optString("content");                                 //评论内容
                        replyContent.uid = jsonObject.optString("uid");                                         //用户ID
                        replyContent.userUrl = jsonObject.optString("user_url");                                //用户首页跳转链接
                        replyContent.avatar = jsonObject.optString("face");                                       //用户头像
                        replyContent.replyTime = jsonObject.optString("reply_time");                             //回复时间
                        replyContent.replyToNickname = jsonObject.optString("reply_name");                             //回复昵称
                        replyContent.nickname = jsonObject.optString("uname");                                     //用户昵称
                        // title is stored as vipLevel, the same mapping CommentHandler uses for a
                        // comment's author.
                        replyContent.vipLevel = jsonObject.optString("title");
                        replyContent.joinTime = jsonObject.optString("register_time");                      //注册时间
                        replyContentList.add(replyContent);
                    }
                }
            }
        }
    }
}
