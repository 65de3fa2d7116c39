/*
 * Contract for a phone captcha screen: showing or dismissing a slide captcha, starting a GtDialog
 * verification with a listener, validating and clearing input, and exposing the entered phone,
 * country code and captcha code.
 */
package com.jm.android.selrelor.usercenter.view.captcha;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

public interface PhoneCaptchaView extends UserCenterBaseView {

    void showSlideCaptcha(int retryCount, boolean isPhoneChanged, int maxRequestCount, boolean isFirstRequest, int resetCaptchaCount);

    void startGtVerify(String gtServer, String geeKey, boolean isFirstRequest, GtDialog.GtListener listener);

    void dismissCaptcha();

    void clearInput();

    boolean validateInput(String phone);

    void onVerifySuccess();

    boolean hasCaptcha();

    void showMessage2(String message);

    String getCaptchaCode();

    String getPhone();

    String getCountryCode();
}
