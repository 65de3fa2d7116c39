/*
 * Relays every checked-state change of a compound button to PayCenterActivity.onSwitchChanged.
 * AddressEditDialogCallback calls the same method with the stored agreementChecked value.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PayCenterActivity activity;

    CheckedChangeListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSwitchChanged(isChecked);
    }
}
