package com.jm.android.selrelor.view.usercenter.login;

import com.jm.android.selrelor.pojo.LoginRsp;

/**
 * The phone-login page as LoginWithPhonePresenter drives it: a success, or the H5 page of a frozen
 * account.
 */
public interface LoginView extends CaptchaView {

    void switchH5Login(String h5Url);

    void onLoginSuccess(LoginRsp rsp);
}
