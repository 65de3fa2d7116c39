package com.jm.android.selrelor.presenter.usercenter;

import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * 找回密码Presenter
 */
public class RetrievePasswordPresenter extends UserCenterBasePresenter<UserCenterBaseView> {


}
