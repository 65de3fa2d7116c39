/*
 * Question row tagged with item type 2001, built from a JSON string by parseToQuestion. Missing
 * JSON keys become empty strings or false instead of failing. Invalid input yields null, so
 * callers must check the result. qstJsonData is never set by the parser.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题的实体数据
 */
public class QuestionItem extends QAItemData {

    public String questionId = "";
    public String productId = "";
    public String uId = "";
    public String questText = "";
    public String answerText = "";
    public String qstTime = "";
    public String detailUrl = "";
    public int replyCount;
    public boolean answerAuth;
    public String qstJsonData;

    public QuestionItem() {
        itemType = 2001;
    }

    /**
     * Returns null for null or empty input, and also when the text is not a JSON object.
     */
    public static QuestionItem parseToQuestion(String qstItem) {
        if (TextUtils.isEmpty(qstItem)) {
            return null;
        }
        QuestionItem item = null;
        try {
            item = new QuestionItem();
            JSONObject object = new JSONObject(qstItem);
            // optString returns "" for a missing key, so absent fields keep empty strings rather
            // than null.
            item.questionId = object.optString("question_id");
            item.productId = object.optString("product_id");
            item.uId = object.optString("uid");
            item.questText = object.optString("content");
            item.qstTime = object.optString("dateline");
            // The count arrives as a string and is converted with StringUtils.toInt.
            item.replyCount = StringUtils.toInt(object.optString("answer_count"));
            // optBoolean gives false when the key is missing or is not a boolean.
            item.answerAuth = object.optBoolean("answer_auth");
            item.answerText = object.optString("answer");
            item.detailUrl = object.optString("detail_url");
        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }
}
