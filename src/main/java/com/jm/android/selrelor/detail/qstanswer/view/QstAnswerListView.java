/*
 * Callbacks a presenter uses to update a question's answer-list screen: pages of answers, the
 * answer status, reply results, the footer, messages and the loading indicator.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import java.util.List;

import com.jm.android.selrelor.detail.qstanswer.model.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionDetail;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface QstAnswerListView extends BaseView {
    /**
     * pageNo identifies the page delivered, and hasMore tells whether more pages can be requested.
     */
    void showList(int pageNo, List<AnswerItem> answerItemList, boolean hasMore);

    void showAnswerStatus(QuestionDetail detail, String answerMsg, int type);

    void showReplyResult(AnswerItem answerItem, boolean result, String msg);

    void showFooter(QuestionInfo data);

    void showMessage(String msg, boolean readMessage);

    void showItem(AnswerItem answerId);

    void showLoading();

    void hideLoading();
}
