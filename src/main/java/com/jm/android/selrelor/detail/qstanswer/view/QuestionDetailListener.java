/*
 * View contract, on top of MvpContractView, for the question detail screen: refresh, reply to a
 * user, apply an updated question, start asking and share.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public interface QuestionDetailListener extends MvpContractView {
    void onRefresh();

    void onReply(String userName, String replyContent);

    void onQuestionUpdated(boolean updateAnswer, String answerUserName, QuestionItem questionItem);

    void onAsk();

    void onShare();
}
