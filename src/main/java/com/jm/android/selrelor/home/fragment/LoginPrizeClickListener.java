/*
 * Dialog button callback that checks three conditions before acting: the activity has no prize
 * yet, this is the first install for the login-prize channel key, and the user is not logged in.
 * When all hold and the fragment has a presenter, it calls getHostActivity on it.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.views.SelrelorDialog;
import com.jm.android.jumeisdk.AppConfig;

class LoginPrizeClickListener implements SelrelorDialog.ButtonCallback {
  final HomeFragment fragment;
  final HomeActivity activity;

  LoginPrizeClickListener(HomeFragment fragment, HomeActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick() {
    // The terms are joined with && from left to right. If the activity already has the prize, the
    // file check and login check are never evaluated.
    if ((!activity.hasGetPrize()) && (FileUtils2.isFirstInstallForChannel(activity,
        AppConfig.KEY_LOGIN_PRIZE)) && (true ^ SelreLorBaseActivity.isLogin(activity))) {
      if (this.fragment.presenter != null) {
        this.fragment.presenter.getHostActivity();
      }
    }
  }
}
