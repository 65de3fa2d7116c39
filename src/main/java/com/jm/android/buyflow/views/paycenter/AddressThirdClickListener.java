/*
 * Routes a debounced click from a view bound in PayCenterAddressView_ViewBinding to the shared
 * click handler of PayCenterAddressView.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressThirdClickListener extends DebouncingOnClickListener {
    final PayCenterAddressView_ViewBinding binding;
    final PayCenterAddressView view;

    AddressThirdClickListener(PayCenterAddressView_ViewBinding binding, PayCenterAddressView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on so that click can tell which bound target fired.
        this.view.click(v);
    }
}
