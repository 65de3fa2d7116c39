/*
 * Shared login view contract that adds showing an error code and access to the hosting
 * LoginActivity.
 */
package com.jm.android.selrelor.mvp.usercenter;

import com.jm.android.selrelor.mvp.base2.BaseView;
import com.jm.android.selrelor.usercenter.LoginActivity;

public interface LoginBaseView extends BaseView {
    void showErrorCode(int code);
    LoginActivity getLoginActivity();
}
