/*
 * Submits the entered phone verification code through LoginApis, showing a progress dialog first
 * and passing the response to the view's onVerifySuccess when the request succeeds.
 */
package com.selrelor.login.loginbiz.activities.phoneverify;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.PhoneVerifyResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class PhoneVerityPresenter extends UserCenterBasePresenter<PhoneVerityView> {

  public void submit(String code) {
    getView().showProgressDialog();
    LoginApis.savePhoneVerify(getView().getContext(), code, new SimpleListener<PhoneVerifyResp>() {
      @Override
      protected void onSuccess(PhoneVerifyResp response) {
        getView().onVerifySuccess(response);
      }

    });
  }
}
