/*
 * Declares the callbacks a third-party login screen receives: the login notice response, and the
 * list of enabled sites once it is fetched.
 */
package com.selrelor.login.loginbiz.activities.authlogin;

import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp;
import com.selrelor.login.loginbiz.pojo.SimpleEnabledSite;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

/**
 * 第三方登录接口
 */

public interface AuthLoginView extends UserCenterBaseView{
    void setLoginNoticeBean(LoginNoticeRsp body);
    void onGetSiteSuccess(List<SimpleEnabledSite> list);
}
