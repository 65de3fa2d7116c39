/*
 * Confirm callback for the dialog that CreateOrderCallback shows on address_edit. It re-applies
 * the activity's stored agreementChecked value through onSwitchChanged.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.listener.PageActionCallback;

class AddressEditDialogCallback implements PageActionCallback {

    final CreateOrderCallback parent;

    AddressEditDialogCallback(CreateOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.onSwitchChanged(parent.activity.agreementChecked);
    }
}
