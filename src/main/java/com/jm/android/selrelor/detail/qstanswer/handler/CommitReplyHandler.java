/*
 * Parses the response to posting a reply into a single AnswerItem, using the same field mapping as
 * the answer list. It also reads a first-reply flag and a "draw_url" link. When the response has
 * no "data" object, the fields keep their defaults: itemReply is null, isFirstReply is false and
 * url is "".
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CommitReplyHandler extends BaseJsonData {

    public AnswerItem itemReply;
    public boolean isFirstReply;
    public String url = "";

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            JSONObject jsonData = json.optJSONObject("data");

            if (jsonData != null) {
                itemReply = new AnswerItem();
                itemReply.questionId = jsonData.optString("question_id");
                itemReply.answerId = jsonData.optString("answer_id");
                itemReply.productId = jsonData.optString("product_id");
                itemReply.uid = jsonData.optString("uid");
                itemReply.content = jsonData.optString("content");
                itemReply.dateLine = jsonData.optString("dateline");
                itemReply.uname = jsonData.optString("uname");
                itemReply.uicon = jsonData.optString("face");
                itemReply.praiseNum = StringUtils.toInt(jsonData.optString("like"));
                itemReply.praiseStatus = jsonData.optBoolean("like_status");
                itemReply.userType = jsonData.optString("user_type");
                itemReply.type = jsonData.optString("type");

                // optBoolean gives false when "first_answer" is missing.
                isFirstReply = jsonData.optBoolean("first_answer");
                url = jsonData.optString("draw_url");
            }
        }
    }
}
