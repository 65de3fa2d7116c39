/*
 * Presenter bound to ReceivePhoneView that adds no behaviour beyond its base class.
 */
package com.selrelor.login.loginbiz.activities.receivephone;

import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class ReceivePhonePresenter extends UserCenterBasePresenter<ReceivePhoneView> {
}
