/*
 * Callbacks for the question-detail screen, showing the question, the publish result, an empty
 * state and loading.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import com.jm.android.selrelor.detail.qstanswer.model.Question;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface QstDetailView extends BaseView {
    void showQuestion(String qstAgain, String ansAgain);

    void showPublishResult(boolean result, String msg, Question question);

    void showEmpty();

    void showLoading();

    void hideLoading();
}
