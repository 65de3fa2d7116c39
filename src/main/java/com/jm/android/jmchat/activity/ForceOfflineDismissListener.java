/*
 * Dismiss listener that finishes the force-offline activity whenever its dialog is dismissed,
 * whichever action closed it.
 */
package com.jm.android.jmchat.activity;

import android.content.DialogInterface;

class ForceOfflineDismissListener implements DialogInterface.OnDismissListener {

    final IMForceOfflineActivity activity;

    ForceOfflineDismissListener(IMForceOfflineActivity forceOfflineActivity) {
        activity = forceOfflineActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
