/*
 * Sends the entered captcha to verify the currently bound number and, on success, tells the view
 * to advance.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class ChangeBindVerifyPresenter extends UserCenterBasePresenter<ChangeBindVerifyView> {

    public void verifyBound(String verifyCode) {
        // Does nothing unless a view is attached and checkNetworkConnected passes; the event
        // report and progress dialog happen only after both checks.
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            PipeManager.get(MainPipe.class)
                    .financialEventTypeReport("jr_app_account", "account_phone_change_req");
            getView().showProgressDialog();
            LoginApis.verifyExistingBound(verifyCode, new SimpleListener<Object>() {

                @Override
                protected void onSuccess(Object data) {
                    // The view may detach before the reply arrives, so it is checked again before
                    // it is touched.
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onVerifySuccess();
                    }
                }
            });
        }
    }
}
