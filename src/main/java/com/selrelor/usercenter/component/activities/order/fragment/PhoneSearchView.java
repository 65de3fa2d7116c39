/*
 * Adds to the captcha view the callbacks that report whether the server accepted the entered code.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import com.selrelor.usercenter.component.activities.captcha.CaptchaView;

public interface PhoneSearchView extends CaptchaView {
    void onValidateVerifyCodeFail();

    void onValidateVerifyCodeSuccess();
}
