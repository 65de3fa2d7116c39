package com.jm.android.selrelor.presenter.usercenter.login;

/**
 * 绑定手机号页面
 */

public class BindPhonePresenter extends com.selrelor.login.loginbiz.activities.bindphone.BindPhonePresenter {
}
