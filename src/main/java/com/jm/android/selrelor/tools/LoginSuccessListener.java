/*
 * Keeps a parameter map and, when login reports success, passes that same map instance to the
 * router's subscribeProduct.
 */
package com.jm.android.selrelor.tools;

import com.selrelor.login.loginbiz.activities.login.LoginActivityView;

import java.util.HashMap;

class LoginSuccessListener implements LoginActivityView.OnLoginSuccess {

    final UrlSchemeRouter presenter;
    final HashMap params;

    LoginSuccessListener(UrlSchemeRouter presenter, HashMap params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onSuccess() {
        presenter.subscribeProduct(params);
    }
}
