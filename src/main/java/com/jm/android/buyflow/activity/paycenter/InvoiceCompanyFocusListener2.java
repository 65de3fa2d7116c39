/*
 * Turns focus gained on the watched view into a click on the activity's company field, so focusing
 * it runs the same code as tapping it; losing focus does nothing.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

class InvoiceCompanyFocusListener2 implements View.OnFocusChangeListener {

    final PayCenterInvoiceSettingActivity activity;

    InvoiceCompanyFocusListener2(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.editInvoiceCompany.performClick();
        }
    }
}
