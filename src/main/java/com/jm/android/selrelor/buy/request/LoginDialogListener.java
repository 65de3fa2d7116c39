/*
 * Confirm handler for the presell login dialog in dispatchAdd. It opens login from the manager's
 * context, which must be an Activity, and does not resume the add.
 */
package com.jm.android.selrelor.buy.request;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class LoginDialogListener implements SelreLorDialog.OnClickListener {

     final AddCartManager2 manager;
    LoginDialogListener(AddCartManager2 manager) {
        this.manager = manager;
    }
    @Override
    public void onClick() {
        LoginActivity.toLoginActivity((Activity) manager.context, 10001);
    }
}
