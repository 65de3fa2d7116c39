/*
 * Reacts to the address list dialog closing by calling showIfReady on the addressDialog field of
 * the owning DetailAddressView.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.dialog.AddressListDialog;

class AddressDialogDismissListener implements AddressListDialog.CloseListener {
    final DetailAddressView view;

    AddressDialogDismissListener(DetailAddressView view) {
        this.view = view;
    }

    @Override
    public void onClose() {
        this.view.addressDialog.showIfReady();
    }
}
