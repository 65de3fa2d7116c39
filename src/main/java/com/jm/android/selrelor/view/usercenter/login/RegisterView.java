package com.jm.android.selrelor.view.usercenter.login;

import com.jm.android.selrelor.pojo.RegisterRsp;

/**
 * The register page as RegisterPresenter drives it.
 */
public interface RegisterView extends CaptchaView {

    void onRegisterSuccess(RegisterRsp rsp);
}
