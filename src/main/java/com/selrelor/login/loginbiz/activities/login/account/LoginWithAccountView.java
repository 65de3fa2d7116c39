/*
 * Declares the callbacks an account-and-password login screen must provide, adding login success,
 * H5 redirect and image-captcha handling to those inherited from CaptchaView.
 */
package com.selrelor.login.loginbiz.activities.login.account;

import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.usercenter.lib.captcha.CaptchaView;

/**
 * 账号登录
 */
public interface LoginWithAccountView extends CaptchaView {
  /**
   * 登录成功逻辑
   */
  void onLoginSuccess();
  /**
   * 跳转到H5登录页的逻辑
   */
  void switchH5Login(String thawUrl);


  /**
   * 图片验证码登录
   */
  void requestImageCaptchaByLogin(String accountName, String password);
  /**
   * 图形验证码验证错误的回调
   */
  void onImageCaptchaVerifyError();

   /**
    * Returns a LoginActivityView, giving callers the broader login-screen callbacks beyond this
    * account-specific set.
    */
   LoginActivityView getLoginView();
}
