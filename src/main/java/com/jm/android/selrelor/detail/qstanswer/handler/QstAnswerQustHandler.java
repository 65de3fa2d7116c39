/*
 * Parses the response to asking a question into one QuestionItem, with the same field mapping as
 * the question list. It also keeps the whole "data" object as a JSON string in qstJsonData, so the
 * raw record stays available beside the mapped fields. itemQust stays null when "data" is missing.
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class QstAnswerQustHandler extends BaseJsonData {

    public QuestionItem itemQust;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            JSONObject jsonData = json.optJSONObject("data");

            if (jsonData != null) {
                itemQust = new QuestionItem();
                itemQust.questionId = jsonData.optString("question_id");
                itemQust.productId = jsonData.optString("product_id");
                itemQust.uId = jsonData.optString("uid");
                itemQust.questText = jsonData.optString("content");
                itemQust.qstTime = jsonData.optString("dateline");
                itemQust.replyCount = StringUtils.toInt(jsonData.optString("answer_count"));
                // optBoolean gives false when "answer_auth" is missing, so the item is treated as
                // not answerable.
                itemQust.answerAuth = jsonData.optBoolean("answer_auth");
                itemQust.answerText = jsonData.optString("answer");
                itemQust.detailUrl = jsonData.optString("detail_url");
                itemQust.qstJsonData = jsonData.toString();
            }
        }
    }
}
