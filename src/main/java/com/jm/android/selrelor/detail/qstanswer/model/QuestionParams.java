/*
 * Question screen parameters: the base fields plus questionId from the "question_id" extra; needs
 * a non-null intent, unlike the base constructor.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

public class QuestionParams extends QstAnswerParams {
    public String questionId = "";//提问id

    public QuestionParams(Intent intent) {
        super(intent);
        questionId = intent.getStringExtra("question_id");
    }
}
