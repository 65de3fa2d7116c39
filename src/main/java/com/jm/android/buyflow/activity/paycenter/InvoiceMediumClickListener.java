/*
 * Handles a tap on one invoice-medium option. It reads the option's bean from the view tag and
 * copies its medium and verify flag into the activity's invoice. It then shows or hides the
 * invoice detail section, and finally updates the selected state of every option view in
 * invoiceMediumLayout. NBSEventTraceEngine enter and exit calls bracket the handler for click
 * tracing.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvoiceMediumClickListener implements View.OnClickListener {
    final PayCenterInvoiceSettingActivity activity;

    InvoiceMediumClickListener(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Every option view must carry an InvoiceMedium as its tag, because a different tag type
        // throws ClassCastException here and in the loop below.
        ConfirmationShowBean.Invoice.InvoiceMedium selectedMedium = (ConfirmationShowBean.Invoice.InvoiceMedium) view.getTag();

        activity.invoice.invoice_medium = selectedMedium.invoice_medium;
        activity.invoice.is_need_invoice = selectedMedium.need_verify;

        // Only the exact string "1" shows the detail section; null or any other value hides it.
        if ("1".equals(activity.invoice.is_need_invoice)) {
            activity.invoiceTopLayout.setVisibility(View.VISIBLE);

            // The inputs are rebuilt for the current person-or-company choice together with the
            // newly chosen medium.
            activity.refreshInvoiceInputs(activity.mPersonCheckBox.isChecked(), activity.invoice.invoice_medium);
        } else {
            activity.invoiceTopLayout.setVisibility(View.GONE);
        }

        // An option is selected when its invoice_medium equals the chosen one, and all others are
        // cleared. If the chosen medium is null, or an option's medium is null, that option ends
        // up deselected.
        for (int i = 0; i < activity.invoiceMediumLayout.getChildCount(); i++) {
            ConfirmationShowBean.Invoice.InvoiceMedium medium = (ConfirmationShowBean.Invoice.InvoiceMedium) activity.invoiceMediumLayout.getChildAt(i).getTag();

            if (medium.invoice_medium != null && medium.invoice_medium.equals(activity.invoice.invoice_medium)) {
                activity.invoiceMediumLayout.getChildAt(i).setSelected(true);
            } else {
                activity.invoiceMediumLayout.getChildAt(i).setSelected(false);
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
