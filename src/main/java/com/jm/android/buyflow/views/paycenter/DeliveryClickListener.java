/*
 * Routes a debounced click from a view bound in PayCenterDeliveryView_ViewBinding to the shared
 * click handler of PayCenterDeliveryView.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeliveryClickListener extends DebouncingOnClickListener {
    final PayCenterDeliveryView_ViewBinding binding;
    final PayCenterDeliveryView view;

    DeliveryClickListener(PayCenterDeliveryView_ViewBinding binding, PayCenterDeliveryView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on so that click can tell which bound target fired.
        this.view.click(v);
    }
}
