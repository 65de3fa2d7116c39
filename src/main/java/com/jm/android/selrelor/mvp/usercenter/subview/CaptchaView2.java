/*
 * Lists what a presenter calls on a view during phone and code verification: reading and checking
 * the phone, code and captcha token, showing progress, countdown, errors and a captcha dialog, and
 * resetting the code. Only showProgress, showCountdown and showCaptcha carry @UiThread, so those
 * three must be invoked on the main thread. getPhone and getCode are declared @NonNull, while
 * getCaptchaToken may return null.
 */
package com.jm.android.selrelor.mvp.usercenter.subview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

/**
 * 验证码相关的view
 */

public interface CaptchaView2 extends UserCenterBaseView {

    boolean checkPhone(String phone);

    void resetCode();

    boolean isCountingDown();

    @UiThread
    void showProgress();

    @UiThread
    void showCountdown(int i, boolean refresh, int duration, boolean immediately, int from);

    void showError(@NonNull String message);

    @UiThread
    void showCaptcha(String gtUrl, String id, boolean reload, GtDialog.GtListener listener);

    void hideProgress();

    @NonNull
    String getPhone();

    @NonNull
    String getCode();

    @Nullable
    String getCaptchaToken();

}
