package com.jm.android.selrelor;

import android.app.Activity;

import com.jm.android.jumeisdk.AppConstants;

/**
 * Variant for a plain Activity, using the static dialog helper because there is no
 * SelreLorBaseActivity instance to call.
 */
class StaticLoginErrorDialogRunnable implements Runnable {
    final LoginErrorHandler outer;
    final Activity activity;

    StaticLoginErrorDialogRunnable(final LoginErrorHandler outer, final Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
        SelreLorBaseActivity.alertStaticCustomeDialog(activity, AppConstants.alertTitle, "您的账号有误，请重新登陆或者联系小美", "确定", new StaticLogoutClickListener(this), null, null);
    }
}
