package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

public class PublishedQuestionParams extends QstAnswerParams {
    public String fromType = "2004";
    public Question publishedQuestion;//刚刚提问的内容
    /**
     * A missing "from_type" keeps "2004". publishedQuestion is null when "pubed_qst" is empty or
     * is not valid JSON.
     */
    public PublishedQuestionParams(Intent intent) {
        super(intent);
        String type = intent.getStringExtra("from_type");
        if (type != null) {
            this.fromType = type;
        }
        this.publishedQuestion = Question.parse(intent.getStringExtra("pubed_qst"));
    }
}
