/*
 * Adds to AccountView the login response, a login code display and a finish hook.
 */
package com.jm.android.selrelor.mvp.usercenter.account;

import com.jm.android.selrelor.pojo.LoginRsp;

public interface LoginCodeView extends AccountView {
    void onLoginResult(LoginRsp loginData);
    void showLoginCode(int code);
    void onLoginFinish();
}
