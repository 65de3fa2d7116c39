/*
 * Callbacks the bind presenter uses to show the form, finish with success, or switch to changing
 * the bound phone.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CommonBindFlowNavigationView extends UserCenterBaseView {
    void showBindPage(String desc, String helpUrl);

    void showBindSuccessPage(String description);

    void showChangeBindPage(String mobile, String helpNotice, String helpUrl);
}
