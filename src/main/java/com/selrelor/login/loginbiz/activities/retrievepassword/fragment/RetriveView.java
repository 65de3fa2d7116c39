/*
 * View contract for the retrieve-password screens: the extra verification checks, request errors
 * and the hosting activity.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface RetriveView extends UserCenterBaseView {
    /**
     * 展示验证码验证页面
     */
    void needHashCodeVerify(String hashCode, String from, int retrievePassword);

    /**
     * 展示滑动验证码
     */
    void needGeetestVerify(String gt, String challenge, boolean success, int retrievePassword);

    /**
     * Typed as the hosting activity; the presenter passes it to newRetrive as the context.
     */
    RetrievePasswordActivity getContext();

    /**
     * 本页面中的验证码验证
     */
    String getVerifyFrom(int from);

    void switchFragment(int index);

    void onHashCodeVerifyError();

    void onHashCodeVerifyDismiss();

    void onRequestError();

}
