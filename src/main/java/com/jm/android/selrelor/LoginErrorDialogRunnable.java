/*
 * A runnable, posted to the UI thread by LoginErrorHandler, that shows the account-error dialog on
 * a SelreLorBaseActivity, with a confirm button wired to LogoutClickListener.
 */
package com.jm.android.selrelor;

import com.jm.android.jumeisdk.AppConstants;

class LoginErrorDialogRunnable implements Runnable {
    final LoginErrorHandler outer;
    final SelreLorBaseActivity activity;

    LoginErrorDialogRunnable(final LoginErrorHandler outer, final SelreLorBaseActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.alertCustomeDialog(activity, AppConstants.alertTitle, "您的账号有误，请重新登陆或者联系小美", "确定", new LogoutClickListener(this), null, null);
    }
}
