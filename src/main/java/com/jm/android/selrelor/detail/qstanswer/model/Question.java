/*
 * Question list entry with viewType 2001, normally built from a JSON string by parse. parse copies
 * snake_case keys into fields with optString and optBoolean, so missing keys give empty strings or
 * false, and converts answer_count with StringUtils.toInt. It returns null for empty input or for
 * text that is not valid JSON, and pending is never filled here.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Question extends ListItem {
    public String questionId = "";// 提问id
    public String productId = "";
    public String uid = "";// 用户id
    public String content = "";// 问题详情
    public String dateline = "";// 提问时间
    public int answerCount;// 回复总数
    public boolean answerAuth;
    public String answer = "";// 回复内容
    public String detailUrl = "";// 详情页地址

    public String pending;

    public Question() {
        viewType = 2001;
    }

    public static Question parse(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                Question question = new Question();
                // Invalid JSON throws JSONException here; the catch below swallows it, so the
                // method falls through to return null.
                JSONObject object = NBSJSONObjectInstrumentation.init(jsonData);
                question.questionId = object.optString("question_id");
                question.productId = object.optString("product_id");
                question.uid = object.optString("uid");
                question.content = object.optString("content");
                question.dateline = object.optString("dateline");
                // optString turns a numeric answer_count into its text form, so the value may
                // arrive as a JSON number or a string.
                question.answerCount = StringUtils.toInt(object.optString("answer_count"));
                question.answerAuth = object.optBoolean("answer_auth");
                question.answer = object.optString("answer");
                question.detailUrl = object.optString("detail_url");
                return question;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
