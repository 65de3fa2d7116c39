/*
 * View contract for a view that can return its hosting HomeActivity, added on top of the base view
 * contract.
 */
package com.jm.android.selrelor.home.mvp.view;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface ActivityProvider extends BaseView {
  HomeActivity getHostActivity();
}
