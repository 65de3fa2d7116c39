/*
 * Launch data for the question screen, adding the question id to the base Intent fields.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import android.content.Intent;

/**
 * 问题详情页传入的Intent对象
 */
public class QuestionIntentData extends BaseIntentData{

    public String questionId = "";

    public QuestionIntentData(Intent intent) {
        super(intent);
        // Null when the question_id extra is absent, which makes the presenter's requests return
        // early.
        this.questionId = intent.getStringExtra("question_id");
    }

}
