/*
 * Shows the captcha field's delete button only while the input has focus and holds text; losing
 * focus or an empty field sets it to GONE, so it takes no layout space.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.view.View;

class CaptchaFocusListener implements View.OnFocusChangeListener {
  final CaptchaView captchaView;

  CaptchaFocusListener(CaptchaView captchaView) {
    this.captchaView = captchaView;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (!TextUtils.isEmpty(captchaView.inputEdit.getText().toString()) && hasFocus) {
      captchaView.deleteButton.setVisibility(View.VISIBLE);
    } else {
      captchaView.deleteButton.setVisibility(View.GONE);
    }
  }
}
