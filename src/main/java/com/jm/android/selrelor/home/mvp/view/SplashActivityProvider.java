/*
 * View contract for a view that can return its hosting SplashActivity, added on top of the base
 * view contract.
 */
package com.jm.android.selrelor.home.mvp.view;

import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface SplashActivityProvider extends BaseView {
  SplashActivity getSplashActivity();
}
