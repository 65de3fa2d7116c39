/*
 * Launch data after a question is published: the base fields, from_type defaulting to "2004", and
 * the new question parsed from JSON.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import android.content.Intent;

/**
 * 发布问题成功跳转
 */
public class PublishedQuestionIntentData extends BaseIntentData {

    public QuestionItem publishedQuestion;
    public String fromType = "2004";

    public PublishedQuestionIntentData(Intent intent) {
        super(intent);
        String type = intent.getStringExtra("from_type");
        if (type != null) {
            fromType = type;
        }
        // Null when the pubed_qst extra is missing, empty or not a valid JSON object.
        publishedQuestion = QuestionItem.parseToQuestion(intent.getStringExtra("pubed_qst"));
    }

}
