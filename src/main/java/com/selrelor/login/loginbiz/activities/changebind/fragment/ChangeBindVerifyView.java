/*
 * Extends the captcha view contract with one more callback, onVerifySuccess, for rebinding.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface ChangeBindVerifyView extends CaptchaView {

    /**
     * 认证旧手机成功
     */
    void onVerifySuccess();

}
