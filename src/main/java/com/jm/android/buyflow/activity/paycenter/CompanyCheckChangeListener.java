/*
 * Forwards each check-state change of the button it is attached to into the invoice-setting
 * activity's checkChanged. The button itself is passed along, so one activity method can tell
 * which option changed and to what state.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.widget.CompoundButton;

class CompanyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PayCenterInvoiceSettingActivity_ViewBinding binding;
    final PayCenterInvoiceSettingActivity activity;

    CompanyCheckChangeListener(PayCenterInvoiceSettingActivity_ViewBinding binding, PayCenterInvoiceSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Called by the framework after the checked state has already changed, so isChecked is the new
     * value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.checkChanged(buttonView, isChecked);
    }
}
