/*
 * Callback for a changed answer or reply, and for a praise toggle on an answer id.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;

/**
 * Answer 或 Reply 发生改变的回调
 */
public interface AnswerCallback {

    void onAnswerChanged(AnswerItem answer);

    void onPraiseChanged(String answerId, boolean praise);
}
