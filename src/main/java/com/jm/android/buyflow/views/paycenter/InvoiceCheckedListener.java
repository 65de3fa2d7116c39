/*
 * Reports an invoice checkbox change to the invoice view's listener only when the new state
 * differs from the stored last_invoice choice.
 */
package com.jm.android.buyflow.views.paycenter;

import android.widget.CompoundButton;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;

class InvoiceCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final PayCenterInvoiceView invoiceView;
    final ConfirmationShowBean.Invoice invoice;

    InvoiceCheckedListener(PayCenterInvoiceView invoiceView, ConfirmationShowBean.Invoice invoice) {
        this.invoiceView = invoiceView;
        this.invoice = invoice;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // == binds tighter than !=, so is_choosed == 1 is compared with isChecked. For example,
        // stored 1 with isChecked true makes no call, and stored 0 with true calls
        // onInvoiceChecked(true).
        if (invoice.last_invoice.is_choosed == 1 != isChecked && invoiceView != null && invoiceView.listener != null) {
            invoiceView.listener.onInvoiceChecked(isChecked);
        }
    }

}
