/*
 * Parses one comment-detail response into a CommentDetail. After the base class parse, it follows
 * data.filterList and copies each field into a new CommentDetail, reading text with optString and
 * counts with optInt. The result is left in the public commentDetail field. That field stays null
 * when the object, data or filterList is missing, so callers must check it before use.
 */
package com.jm.android.selrelor.detail.comment.handler;

import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentHandler extends BaseJsonData {
    /**
     * Set only when data.filterList is a JSON object. A handler reused for a second parse keeps
     * the earlier value if the new response lacks that object.
     */
    public CommentDetail commentDetail;
    @Override
    public void parse(JSONObject jSonObject) {
        // The base class parse runs first; everything after it only fills commentDetail.
        super.parse(jSonObject);
        if (jSonObject != null) {
            JSONObject dataJson = jSonObject.optJSONObject("data");
            if (dataJson != null) {
                JSONObject commentJson = dataJson.optJSONObject("filterList");
                if (commentJson != null) {
                    commentDetail = new CommentDetail();
                    // optString gives an empty string, not null, for an absent key, so missing
                    // text fields arrive as empty strings.
                    commentDetail.commentId = commentJson.optString("comment_id");
                    commentDetail.productId = commentJson.optString("product_id");
                    commentDetail.uid = commentJson.optString("uid");
                    commentDetail.userUrl = commentJson.optString("user_url");
                    commentDetail.avatar = commentJson.optString("face");
                    commentDetail.nickname = commentJson.optString("uname");
                    commentDetail.vipLevel = commentJson.optString("title");
                    commentDetail.content = commentJson.optString("comments");
                    commentDetail.size = commentJson.optString("size");
                    commentDetail.productModel = commentJson.optString("attribute");
                    commentDetail.buyDate = commentJson.optString("paytime");
                    commentDetail.signature = commentJson.optString("signature");
                    // optInt gives 0 when a key is absent or cannot be converted, so a count of 0
                    // looks the same as a missing count.
                    commentDetail.replyCount = commentJson.optInt("reply_num");
                    commentDetail.praiseCount = commentJson.optInt("like");
                    commentDetail.praiseStatus = commentJson.optInt("like_status");
                    commentDetail.joinTime = commentJson.optString("register_time");
                    commentDetail.dateline = commentJson.optString("dateline");
                    commentDetail.levelIcon = commentJson.optString("group_url");
                    // imagePaths stays null when img_paths is absent and becomes an empty list when
                    // the array is empty, so callers must handle both cases.
                    JSONArray pathArray = commentJson.optJSONArray("img_paths");
                    if (pathArray != null) {
                        commentDetail.imagePaths = new ArrayList<String>();
                        for (int i = 0; i < pathArray.length(); i++) {
                            // optString turns each element into its string form, so entries that
                            // are not strings are kept as text rather than skipped.
                            commentDetail.imagePaths.add(pathArray.optString(i));
                        }
                    }
                }
            }
        }
    }
}
