/*
 * Reacts to an address picked in the address dialog on the product details screen. It shows the
 * chosen address text, gives the presenter the new address id, and then either updates or
 * refreshes the bottom bar.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.dialog.AddressListenerAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

class AddressSelectCallback extends AddressListenerAdapter {

    final ProductDetailsActivity activity;

    AddressSelectCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressChanged(boolean dismiss, boolean activity_p, AddressResp.AddressItem addressItem) {
        // A null item changes nothing, so the bar keeps its previous address.
        if (null != addressItem) {
            activity.bottomLayout.setAddressMessage(addressItem.message);
            activity.presenter.updateAddress(addressItem.address_id, activity_p);
            // When the dialog is dismissing, the whole bottom bar is updated; otherwise only the
            // bottom layout is refreshed. Both calls get the same flag.
            if (dismiss) {
                activity.updateBottomBar(activity_p);
            } else
                activity.bottomLayout.refresh(activity_p);
        }
    }

    @Override
    public void onClear() {
        // Clearing the address always updates the bottom bar with true.
        activity.updateBottomBar(true);
    }
}
