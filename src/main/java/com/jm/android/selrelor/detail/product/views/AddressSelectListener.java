/*
 * Handles a choice from the address list dialog. The area picker is pointed at the item's
 * district, the address-valid flag is cleared and showAddress2 displays it. This is
 * AddressSaveListener's path without inserting into the list.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.dialog.AddressListDialog;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

class AddressSelectListener implements AddressListDialog.AddressSelectListener {
    final DetailAddressView view;

    AddressSelectListener(DetailAddressView view) {
        this.view = view;
    }

    @Override
    public void onAddressSelected(AddressResp.AddressItem addressItem) {
        view.areaPicker.selectArea(addressItem.district_code, this.view.districtCode, addressItem);
        view.setAddressValid(false);
        view.showAddress2(addressItem);
    }
}
