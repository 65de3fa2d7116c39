package com.jm.android.selrelor.view.usercenter.bind;

import com.jm.android.selrelor.view.usercenter.login.CaptchaView;

/**
 * The change-bind step that verifies the phone already bound with an SMS captcha.
 */
public interface ChangeBindVerifyView extends CaptchaView {

    void onVerifySuccess();
}
