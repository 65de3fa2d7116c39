/*
 * Dialog button handler that forwards any button press, whichever button fired, to the
 * RechargeDialog's openBindSettings.
 */
package com.jm.android.jmav.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    RechargeDialog owner;

    DismissClickListener(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openBindSettings();
    }
}
