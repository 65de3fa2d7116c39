/*
 * Adds a registration-success callback to the captcha view contract that RegisterFragment
 * implements.
 */
package com.selrelor.login.loginbiz.activities.login.register;

import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface RegisterView extends CaptchaView {
    void onRegisterSuccess(RegisterRsp registerRsp);
}
