/*
 * Callbacks FeedbackPresenter uses to hand the screen the customer service URL, the feedback type
 * list and a result dialog.
 */
package com.selrelor.usercenter.component.activities.feedback;

import com.selrelor.usercenter.component.activities.feedback.entity.FeedbackType;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface FeedbackView extends UserCenterBaseView {
    void getOnlineUrl(String url);

    void refreshFeedbackTypeData(List<FeedbackType> feedbackTypeList);

    void showDialogWithFinish(String message, boolean finish);
}
