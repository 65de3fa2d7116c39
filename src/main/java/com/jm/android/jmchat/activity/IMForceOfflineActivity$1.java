/*
 * Finishes the owning activity when the dialog this listener is attached to is dismissed, so
 * closing the dialog also closes the screen.
 */
package com.jm.android.jmchat.activity;

import android.content.DialogInterface;

class IMForceOfflineActivity$1
        implements DialogInterface.OnDismissListener
{
    final IMForceOfflineActivity activity;

    IMForceOfflineActivity$1(IMForceOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        this.activity.finish();
    }
}
