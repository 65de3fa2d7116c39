package com.jm.android.selrelor.view.usercenter.login;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

/**
 * A login page that sends an SMS captcha (phone login, register): the image captcha dialog, the
 * GeeTest check and the send result.
 */
public interface CaptchaView extends UserCenterBaseView {

    void showGeeTestDialog(String gt, String challenge, boolean success, GtDialog.GtListener listener);

    String getCaptchaRequestFrom();

    String getStatisticTag();

    void displayImageCaptcha(String imageCaptchaUrl);

    void showImageCaptchaDialog();

    void dismissImageCaptchaDialog();

    boolean isImageCaptchaDialogShowing();

    String getCurrentMobileNumber();

    boolean checkAccountAcceptable(String account);

    void onCaptchaSentSuccess(int delayedSeconds, boolean firstSend, int error, boolean geeTestOK, int scenario);

    void onCaptchaSentFailed();
}
