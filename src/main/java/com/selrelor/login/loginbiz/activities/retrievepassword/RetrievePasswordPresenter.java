/*
 * Presenter for the password retrieval screen with no logic of its own; it only ties the base
 * presenter to a plain base view.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword;

import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public class RetrievePasswordPresenter extends UserCenterBasePresenter<UserCenterBaseView> {
    public RetrievePasswordPresenter() {
    }
}
