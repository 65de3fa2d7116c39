/*
 * Declares the callbacks FeedbackPresenter uses to show a feedback result dialog and to deliver
 * the online service URL.
 */
package com.jm.android.selrelor.usercenter.feedback;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

public interface FeedbackView extends UserCenterBaseView {
    /**
     * 提示反馈结果
     *
     * @param message 提示信息
     */
    void showDialogWithFinish(String message, boolean finishActivity);

    /**
     * @param onlineUrl url
     */
    void getOnlineUrl(String onlineUrl);
}
