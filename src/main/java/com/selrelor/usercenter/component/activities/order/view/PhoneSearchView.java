/*
 * Captcha view with callbacks for a verification code that passes or fails validation.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface PhoneSearchView extends CaptchaView {
    void onValidateVerifyCodeSuccess();
    void onValidateVerifyCodeFail();
}
