/*
 * A runnable that sets mWasBackGround on the activity when, at the moment it runs, the app is in
 * the background.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.tools.ActivityUtils;

class BackgroundCheckRunnable implements Runnable {
    final SelreLorBaseActivity activity;

    BackgroundCheckRunnable(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This only sets the flag and never clears it.
        if (ActivityUtils.getInstance().isAppInBackground(activity)) {
            activity.mWasBackGround = true;
        }
    }
}
