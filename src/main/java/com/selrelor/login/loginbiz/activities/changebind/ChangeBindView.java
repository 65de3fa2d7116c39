/*
 * Contract the change-bind presenter uses to drive ChangeBindActivity, with stages numbered 1 to
 * 3.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface ChangeBindView extends UserCenterBaseView {

    /**
     * Marker for ints holding one of the STEP_ values.
     */
    @interface ChangeBindStep {
    }

    int STEP_VERIFY_EXIST_PHONE = 1;
    int STEP_VERIFY_NEW_PHONE = 2;
    int STEP_FINISH = 3;

    void updateStepUi(@ChangeBindStep int step);

    void showHelpPage(String helpUrl);

    void showBindPage();

    void showBindSuccessPage(String description);
}
