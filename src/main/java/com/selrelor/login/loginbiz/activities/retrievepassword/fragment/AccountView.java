/*
 * View contract for the account step, extending RetriveView with one callback that receives the
 * successful lookup result.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import com.selrelor.login.loginbiz.pojo.RetriveRsp;

/**
 * ===Description: 账号页面
 */

public interface AccountView extends RetriveView {
    void onAccountRetriveSuccess(RetriveRsp homeIndexResp);
}
