/*
 * Account view contract for code-based flows: progress, sending login or code requests, turning
 * error codes into text, and a countdown with its end event. It also covers captcha display and a
 * send-success hook.
 */
package com.jm.android.selrelor.mvp.usercenter.account;

import com.jm.android.selrelor.mvp.usercenter.LoginBaseView;

public interface AccountView extends LoginBaseView {
    void hideProgress();
    void sendLoginRequest(String loginName, String password, int language);
    String getErrorMessage(int errorCode);
    void startCountdown();
    void onCountdownEnd();
    void sendRequest(String loginName, String useless, boolean isEmailCode, int interval);
    void showCaptcha();
    void onSendCodeSuccess();

}
