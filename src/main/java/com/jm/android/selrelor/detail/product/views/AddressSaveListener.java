/*
 * Handles an address picked in the slide dialog. The item is put first in the list dialog, and the
 * area picker is pointed at its district. The view's address-valid flag is cleared and
 * showAddress2 displays the item.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.dialog.AddressSlideDialog;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

class AddressSaveListener implements AddressSlideDialog.AddressPickedListener {
    final DetailAddressView view;

    AddressSaveListener(DetailAddressView view) {
        this.view = view;
    }

    @Override
    public void onAddressPicked(AddressResp.AddressItem addressItem) {
        view.addressListDialog.insertAddressFirst(addressItem);
        // selectArea gets the picked item's district code together with the view's current
        // districtCode.
        view.areaPicker.selectArea(addressItem.district_code,this.view.districtCode, addressItem);

        view.setAddressValid(false);
        view.showAddress2(addressItem);
    }
}
