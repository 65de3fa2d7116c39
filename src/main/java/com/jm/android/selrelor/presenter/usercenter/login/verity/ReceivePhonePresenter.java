package com.jm.android.selrelor.presenter.usercenter.login.verity;

/**
 * Exposes the same-named loginbiz presenter here, adding no members.
 */
public class ReceivePhonePresenter extends com.selrelor.login.loginbiz.activities.receivephone.ReceivePhonePresenter {
}
