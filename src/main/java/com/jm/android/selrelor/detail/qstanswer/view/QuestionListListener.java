/*
 * View contract, on top of MvpContractView, for the question list screen: show questions with an
 * optional scene reset, show the header with its left text, show or hide loading, and show a
 * message.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

import java.util.List;

public interface QuestionListListener extends MvpContractView {
    void showQuestions(boolean isSceneReset,List<QuestionItem> questionItems, boolean isSelf );

    void showHeader(QAHeaderItem headerItem , String leftText);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
