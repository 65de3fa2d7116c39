/*
 * Passes address-change notifications from an address dialog adapter on to the info view's
 * emptyListener, with containData, canShip and the selected item unchanged.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.product.dialog.AddressListenerAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

class AddressSelectListener2 extends AddressListenerAdapter {

    final ProductDetailAdditionalInfoView infoView;

    AddressSelectListener2(ProductDetailAdditionalInfoView view) {
        super();
        this.infoView = view;
    }

    @Override
    public void onAddressChanged(boolean containData, boolean canShip, AddressResp.AddressItem item) {
        // The listener is read from the view at each call, so one set later is still reached;
        // while it is null the change is dropped.
        if (infoView.emptyListener != null) {
            infoView.emptyListener.onAddressChanged(containData, canShip, item);
        }
    }
}
