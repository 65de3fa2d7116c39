/*
 * View contract, on top of MvpContractView, that drives the answer screen. It covers showing an
 * empty state, a list or a single answer, updating an answer after a reply, showing the header and
 * the question, showing a message and ending loading.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.Question;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

import java.util.List;

public interface QstAnswerListener extends MvpContractView {

    void showEmpty();

    void showAnswers(int answerType, List<AnswerItem> listData, boolean isSelf);

    void showAnswer(AnswerItem answerItem);

    void updateAnswer(AnswerItem answerItem, boolean isSelf, String replyContent);

    void showHeader(QAHeaderItem headerItem);

    void showQuestion(Question question, String protectGoodsId, int selfPostId);

    void showMessage(String msg, boolean isDeleteQuestion);

    void hideLoading();
}
