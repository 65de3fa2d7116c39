/*
 * Passes each checked-state change of its button straight to the activity's checkChanged. The
 * button is included, so the shared activity method can identify which option flipped.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.widget.CompoundButton;

class PersonCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PayCenterInvoiceSettingActivity_ViewBinding binding;
    final PayCenterInvoiceSettingActivity activity;

    PersonCheckChangeListener(PayCenterInvoiceSettingActivity_ViewBinding binding, PayCenterInvoiceSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.checkChanged(buttonView, isChecked);
    }
}
