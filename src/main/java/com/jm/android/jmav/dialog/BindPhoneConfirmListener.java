/*
 * Dialog button handler that passes any button press, whichever button fired, to the owning
 * RewardDialog's openBindPhoneSettings.
 */
package com.jm.android.jmav.dialog;

import android.content.DialogInterface;

class BindPhoneConfirmListener implements DialogInterface.OnClickListener {

    RewardDialog owner;

    BindPhoneConfirmListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openBindPhoneSettings();
    }
}
