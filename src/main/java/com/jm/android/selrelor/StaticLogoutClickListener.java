/*
 * The confirm handler for the account-error dialog shown on a plain Activity: it logs out the
 * current user, then either starts login or opens the mine screen.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.usercenter.MineActivity;

class StaticLogoutClickListener implements SelreLorDialog.OnClickListener {
    final StaticLoginErrorDialogRunnable parent;

    StaticLogoutClickListener(StaticLoginErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        LoginAccountManager.logoutCurrentUser();
        // A MineActivity starts login itself; otherwise the mine screen opens from the same
        // activity that showed the dialog.
        if (parent.activity instanceof MineActivity) {
            ((MineActivity) parent.activity).intentToLogin();
            return;
        }

        ActivityUtils.getInstance().openMineActivity(parent.activity);
    }
}
