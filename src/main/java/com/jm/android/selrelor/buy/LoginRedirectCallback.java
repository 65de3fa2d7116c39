/*
 * Confirming the not-logged-in dialog calls LoginActivity.toLoginActivity from the helper's
 * activity, passing 2018.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.buyflow.listener.PageActionCallback;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

 class LoginRedirectCallback implements PageActionCallback {
    final ProductBuyHelper owner;

    LoginRedirectCallback(ProductBuyHelper helper) {
        owner = helper;
    }

    public void onComplete() {
        LoginActivity.toLoginActivity(owner.activity, 2018);
    }
}
