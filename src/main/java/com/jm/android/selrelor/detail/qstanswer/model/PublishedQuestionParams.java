package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

public class PublishedQuestionParams extends QstAnswerParams {
    public String fromType = "2004";
    public Question publishedQuestion;//刚刚提问的内容
    /**
     * A missing "from_type" gives null, not "2004". publishedQuestion is null when "pubed_qst" is
     * empty or is not valid JSON.
     */
    public PublishedQuestionParams(Intent intent) {
        super(intent);
        this.fromType = intent.getStringExtra("from_type");
        this.publishedQuestion = Question.parse(intent.getStringExtra("pubed_qst"));
    }
}
