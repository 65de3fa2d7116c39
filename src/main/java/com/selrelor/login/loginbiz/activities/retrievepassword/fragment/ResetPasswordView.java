/*
 * Adds the two success callbacks the presenter fires after a step 1 or step 2 request.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import com.selrelor.login.loginbiz.pojo.RetriveRsp;

public interface ResetPasswordView extends RetriveView{

    void onVerifySuccess(int from);

    /**
     * 重设密码成功
     *
     * @param retriveRsp 请求返回的数据
     */
    void onAccountRetriveSuccess(RetriveRsp retriveRsp);

}
