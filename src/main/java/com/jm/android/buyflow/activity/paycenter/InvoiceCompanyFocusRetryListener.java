/*
 * Turns a focus gain on the watched view into a programmatic click on editInvoiceCompany, so focus
 * moved there by keyboard or code triggers the field's click handler. A focus loss is ignored.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

class InvoiceCompanyFocusRetryListener implements View.OnFocusChangeListener {
    final PayCenterInvoiceSettingActivity activity;

    InvoiceCompanyFocusRetryListener(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editInvoiceCompany.performClick();
        }
    }
}
