/*
 * The confirm handler for the account-error dialog: it logs out the current user, then sends the
 * user either to login or to the mine screen.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.usercenter.MineActivity;

class LogoutClickListener implements SelreLorDialog.OnClickListener {
    final LoginErrorDialogRunnable parent;

    LogoutClickListener(LoginErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        LoginAccountManager.logoutCurrentUser();
        // A MineActivity starts login itself. Any other activity opens the mine screen from
        // parent.outer.activity, the activity LoginErrorHandler was built with, which need not be
        // the one showing the dialog.
        if (parent.activity instanceof MineActivity) {
            ((MineActivity) parent.activity).intentToLogin();
            return;
        }

        ActivityUtils.getInstance().openMineActivity(parent.outer.activity);
    }
}
