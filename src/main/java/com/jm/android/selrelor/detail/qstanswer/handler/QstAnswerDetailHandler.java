/*
 * Parses a single question's detail response into a Question, along with the product id, the
 * answer permission and a notice text kept as answerLabel. quest stays null when the response has
 * no "data" object.
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import com.jm.android.selrelor.detail.qstanswer.bean.Question;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class QstAnswerDetailHandler extends BaseJsonData {

    public String productId = "";
    public Question quest;
    public int answerAuth;
    public String answerLabel = "";

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            final JSONObject jsonData = json.optJSONObject("data");

            if (jsonData != null) {
                productId = jsonData.optString("product_id");
                quest = new Question();
                quest.questionId = jsonData.optString("question_id");
                quest.uid = jsonData.optString("uid");
                quest.uname = jsonData.optString("uname");
                quest.dateLine = jsonData.optString("dateline");
                quest.uicon = jsonData.optString("face");
                quest.content = jsonData.optString("content");
                // Read as an int, unlike the boolean answer_auth in the question lists; optInt
                // gives 0 when the key is missing.
                answerAuth = jsonData.optInt("answer_auth");
                answerLabel = jsonData.optString("notice_content");
            }
        }
    }

}
