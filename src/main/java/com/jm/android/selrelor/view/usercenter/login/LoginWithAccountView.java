package com.jm.android.selrelor.view.usercenter.login;

/**
 * The account-login page as LoginWithAccountPresenter drives it: a success, the H5 page of a weak
 * (frozen) account, and the image captcha that the login asks for.
 */
public interface LoginWithAccountView extends CaptchaView {

    void onLoginSuccess();

    void switchH5Login(String thawUrl);

    void requestImageCaptchaByLogin(String accountName, String password);

    void onImageCaptchaVerifyError();
}
