/*
 * Routes a debounced click from a view bound in PayCenterInvoiceView_ViewBinding to the shared
 * click handler of PayCenterInvoiceView.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvoiceSecondClickListener extends DebouncingOnClickListener {
    final PayCenterInvoiceView_ViewBinding binding;
    final PayCenterInvoiceView view;

    InvoiceSecondClickListener(PayCenterInvoiceView_ViewBinding binding, PayCenterInvoiceView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on so that click can tell which bound target fired.
        this.view.click(v);
    }
}
