package com.jm.android.selrelor.presenter.usercenter.login;

/**
 * 设置账号
 */
public class SetUserNamePresenter extends com.selrelor.login.loginbiz.activities.setusername.SetUserNamePresenter {
}
