/*
 * Adds to AccountView the register response, a register code display and a finish hook.
 */
package com.jm.android.selrelor.mvp.usercenter.account;

import com.jm.android.selrelor.pojo.RegisterRsp;

public interface RegisterView extends AccountView {
    void onRegisterResult(RegisterRsp result);
    void showRegisterCode(int code);
    void onRegisterFinish();
}
