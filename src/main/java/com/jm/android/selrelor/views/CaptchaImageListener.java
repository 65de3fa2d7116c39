/*
 * Callback for a captcha image request. On success it sets the handler's drawable as the image
 * view's background. Every outcome dismisses the activity's progress dialog. On failure or error
 * the image view keeps whatever background it already had.
 */
package com.jm.android.selrelor.views;

import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class CaptchaImageListener implements ApiRequest.ApiWithParamListener {
  final CaptchaView captchaView;
  final ImageView imageView;
  final GetCodeImageHandler handler;
  final SelreLorBaseActivity activity;

  CaptchaImageListener(CaptchaView captchaView, ImageView imageView, GetCodeImageHandler handler, SelreLorBaseActivity activity) {
    this.captchaView = captchaView;
    this.imageView = imageView;
    this.handler = handler;
    this.activity = activity;
  }

  @Override
  public void onSuccess(ApiResponse2 result) {
    // The image is set before the dialog is dismissed, so the new captcha is already in place when
    // the dialog goes away.
    imageView.setBackgroundDrawable(handler.drawable);
    activity.cancelProgressDialog();
  }

  @Override
  public void onFail(ApiResponse2 result) {
    activity.cancelProgressDialog();
  }

  @Override
  public void onError(ApiRequest.JMError error) {
    activity.cancelProgressDialog();
  }
}
