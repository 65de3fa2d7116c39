/*
 * Ends the live by calling stopLive(1, true) whenever the dialog it is attached to is dismissed.
 * AvMessageHandler attaches it to its disconnect dialog.
 */
package com.jm.android.jmav.core.message;

import android.content.DialogInterface;

import com.jm.android.jmav.activity.AvActivity;

class DismissListener implements DialogInterface.OnDismissListener {
    final AvMessageHandler handler;
    final AvActivity activity;

    DismissListener(AvMessageHandler handler, AvActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.stopLive(1, true);
    }
}
