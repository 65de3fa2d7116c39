package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;

import com.jm.android.jumeisdk.SessionExpiredHandler;

/**
 * Shows the session-expired dialog on the UI thread. A SelreLorBaseActivity uses its instance dialog,
 * any other Activity uses the static helper, and a null or non-activity context is ignored.
 */
class LoginErrorHandler implements SessionExpiredHandler {
    final SelreLorBaseActivity activity;

    LoginErrorHandler(final SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionExpired(Context context) {
        // This check must come before the Activity check, because a SelreLorBaseActivity is also an
        // Activity.
        if (context != null && context instanceof SelreLorBaseActivity) {
            final SelreLorBaseActivity selreLorBaseActivity = (SelreLorBaseActivity) context;
            selreLorBaseActivity.runOnUiThread(new LoginErrorDialogRunnable(this, selreLorBaseActivity));
        } else if (context != null && context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new StaticLoginErrorDialogRunnable(this, activity));
        }
    }
}
