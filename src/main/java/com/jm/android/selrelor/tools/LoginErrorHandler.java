/*
 * Request interceptor that reacts to login-state errors. The failure and error callbacks both go
 * to handleLoginError, which acts only on more-code 40000. A logged-in user is logged out and
 * shown a dialog that leads back to login. A logged-out request with a non-zero intent request
 * code opens LoginActivity instead.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.request.JMError;
import com.jm.android.jumeisdk.request.a.RequestInterceptor;
import com.jm.android.jumeisdk.request.model.RequestResult;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

public class LoginErrorHandler implements RequestInterceptor {

    @Override
    public boolean handleFailure(JMError jmError) {
        return handleLoginError(jmError);
    }

    @Override
    public boolean handleError(JMError jmError) {
        return handleLoginError(jmError);
    }

    @Override
    public void onGlobalSuccess(RequestResult requestResult) {

    }

    /**
     * Returns true only in the logged-in 40000 case. Every other code, and the logged-out path,
     * return false.
     */
    private boolean handleLoginError(final JMError jmError) {

        boolean isHandled = false;
        switch (jmError.getjMErrorMoreCode()) {
            case 40000:
                // 登录的axio错误，退出登录
                if (SelreLorBaseActivity.isLogin(jmError.getContext())) {
                    LoginAccountManager.logoutCurrentUser();
                    // The dialog needs an Activity. With any other context the user is still
                    // logged out and the error still counts as handled.
                    if(jmError.getContext() != null && jmError.getContext() instanceof Activity) {
                        Activity activity = (Activity) jmError.getContext();
                                SelreLorBaseActivity.alertStaticCustomeDialog(activity, AppConstants.tipTitle,
                                        "您的登录信息有误请重新登录！", "确定", new SelreLorDialog.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                // Logs out again when the user confirms, then opens
                                                // login with the error's context.
                                                LoginAccountManager.logoutCurrentUser();
                                                SelreLorBaseActivity.intentToLoginActivity(jmError.getContext());
                                            }
                                        }, null, null);
                    }
                    isHandled = true;
                }
                else if (jmError.getIntentRequestCode() != 0) {
                    if(jmError.getContext() != null && jmError.getContext() instanceof Activity) {
                        Activity activity = (Activity) jmError.getContext();
                                // Passes the error's non-zero request code on; isHandled stays
                                // false on this path.
                                LoginActivity.toLoginActivity(activity, jmError.getIntentRequestCode());
                    }
                }
                break;

        }
        return isHandled;
    }
}
