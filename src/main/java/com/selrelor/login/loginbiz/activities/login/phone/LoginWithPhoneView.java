/*
 * Declares the callbacks a phone login screen receives, on top of those it inherits from
 * CaptchaView.
 */
package com.selrelor.login.loginbiz.activities.login.phone;

import com.selrelor.login.loginbiz.pojo.LoginRegisterMerge;
import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface LoginWithPhoneView extends CaptchaView {
    void onLoginSuccess(LoginRegisterMerge loginRsp);

    void switchH5Login(String url);
}
