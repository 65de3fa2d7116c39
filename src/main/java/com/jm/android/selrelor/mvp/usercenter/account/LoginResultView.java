/*
 * Adds to AccountView login success, carrying its response, and failure, carrying a message.
 */
package com.jm.android.selrelor.mvp.usercenter.account;

import com.jm.android.selrelor.pojo.LoginRsp;

public interface LoginResultView extends AccountView {
    void onLoginSuccess(LoginRsp data);
    void onLoginFailed(String message);
}
