/*
 * Callbacks the bind presenter invokes on its screen for external-bind success, plain bind success
 * and bind failure.
 */
package com.selrelor.login.loginbiz.activities.bindphone;

import com.selrelor.login.loginbiz.pojo.NewExtConnectInfoHandler;
import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface BindPhoneView extends CaptchaView {

    void onExtBindSuccess(NewExtConnectInfoHandler resp);

    void onBindFailed();

    void onBindSuccess();
}
