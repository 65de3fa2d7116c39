/*
 * Login screen contract: receives the external-login response, flags an account error for a login
 * name, sets remember-password, and supplies the typed password and login callback. It also
 * reports success.
 */
package com.jm.android.selrelor.mvp.usercenter;

import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.jm.android.selrelor.usercenter.LoginActivity;

public interface LoginView extends LoginBaseView {
    void onExtLoginResult(ExtLoginRsp loginData);
    void showAccountError(String loginName);
    void setRememberPassword(boolean isChecked);
    String getPassword();
    LoginActivity.LoginCallback getLoginListener();
    void onLoginSuccess();
}
