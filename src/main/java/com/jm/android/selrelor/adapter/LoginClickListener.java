/*
 * Dialog button handler that opens the login screen with request code 2018 from the adapter's
 * activity; ResultHandler uses it when a logged-out user picks a lottery item.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class LoginClickListener implements SelreLorDialog.OnClickListener {
    final ResultHandler handler;

    LoginClickListener(ResultHandler resultHandler) {
        this.handler = resultHandler;
    }

    @Override // com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener
    public void onClick() {
        LoginActivity.toLoginActivity(this.handler.adapter.activity, 2018);
    }
}
