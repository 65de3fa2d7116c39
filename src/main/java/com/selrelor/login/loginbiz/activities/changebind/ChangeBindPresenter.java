/*
 * Adds nothing to its base presenter beyond tying it to ChangeBindView.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class ChangeBindPresenter extends UserCenterBasePresenter<ChangeBindView> {
}
