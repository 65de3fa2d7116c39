/*
 * When the view it watches gains focus, it simulates a click on editInvoiceCompany, so entering
 * the field by focus runs the same click handling as a tap. Losing focus does nothing.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

class InvoiceCompanyFocusListener implements View.OnFocusChangeListener {
    final PayCenterInvoiceSettingActivity activity;

    InvoiceCompanyFocusListener(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editInvoiceCompany.performClick();
        }
    }
}
