/*
 * Callbacks for the ask-question screen, showing order details, a page of existing questions with
 * a more flag, the title and loading state.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import java.util.List;

import com.jm.android.selrelor.detail.qstanswer.model.Question;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

/**
 * 提问View
 */
public interface QstAskView extends BaseView {
    void showOrderInfo(QuestionInfo questionInfo, String orderId);

    void showAnswers(boolean result, List<Question> answersList, boolean isMore);

    void showTitle(String commodityName);

    void showLoading();

    void hideLoading();
}
