package com.jm.android.selrelor.view.usercenter;

import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The login screen as LoginPresenter drives it: which login page shows, the third-party login
 * list, the H5 login address and the name typed in.
 */
public interface LoginView extends UserCenterBaseView {

    void switchFragment(int loginType);

    void setExtLoginBean(ExtLoginRsp rsp);

    void setH5Url(String url);

    String getLoginUserName();

    LoginActivity.OnLoginSuccess getLoginSuccessListener();

    void setHasGetPrice(boolean hasGet);
}
