package com.jm.android.selrelor.view.usercenter.changebind;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The change-bind screen: steps 1 (verify the bound phone), 2 (set the new phone), 3 (done).
 */
public interface ChangeBindView extends UserCenterBaseView {

    void updateStepUi(int step);

    void showHelpPage(String url);

    void showBindPage();

    void showBindSuccessPage(String message);
}
