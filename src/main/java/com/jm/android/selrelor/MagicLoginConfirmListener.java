package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

/**
 * "确定" on the magic box's login prompt: opens the login page.
 */
class MagicLoginConfirmListener implements SelreLorDialog.OnClickListener {
    final MagicActivity activity;

    MagicLoginConfirmListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        LoginActivity.toLoginActivity(activity);
    }
}
