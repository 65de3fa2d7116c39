/*
 * View contract for login, adding fragment switching chosen by an integer type.
 */
package com.selrelor.login.loginbiz.activities.login;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface LoginView extends UserCenterBaseView {
    void switchFragment(int type);
}
