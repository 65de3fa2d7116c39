/*
 * Dialog click handler that logs out the current user and sends them to the login screen, using
 * the context carried by the ResultData given at construction.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.network.ResultData;

class LogoutDialogListener2 implements SelreLorDialog.OnClickListener {

    private ResultData error;

    LogoutDialogListener2(ResultData error) {
        this.error = error;
    }

    @Override
    public void onClick() {
        LoginAccountManager.logoutCurrentUser();
        SelreLorBaseActivity.intentToLoginActivity(error.getContext());
    }
}
