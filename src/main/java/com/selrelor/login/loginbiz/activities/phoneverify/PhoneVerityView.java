/*
 * Screen contract for phone verification: on top of captcha handling, it lets the presenter set
 * the not-received state, report success and refresh the verify status.
 */
package com.selrelor.login.loginbiz.activities.phoneverify;

import com.selrelor.login.loginbiz.pojo.PhoneVerifyResp;
import com.selrelor.usercenter.lib.captcha.CaptchaView;

public interface PhoneVerityView extends CaptchaView {

  void setNotReceiveState(boolean countDown);

  void onVerifySuccess(PhoneVerifyResp resp);

  void refreshVerityStatus();
}
