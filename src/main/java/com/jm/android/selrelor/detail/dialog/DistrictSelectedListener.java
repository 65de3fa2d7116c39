/*
 * Handles a third-level pick in AddressSlideDialog by copying the county name and code onto the
 * dialog. It starts no further load, and once these fields are set the confirm handler can accept
 * the selection.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.selrelor.list.view.relevancyview.views.RelevancyView;

class DistrictSelectedListener implements RelevancyView.OnRelevancyItemSelectedListener {
    final AddressSlideDialog dialog;

    DistrictSelectedListener(AddressSlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, Object data) {
        onDistrictSelected(index, (AddressResp.AddressGetAreaItem) data);
    }

    public void onDistrictSelected(int index, AddressResp.AddressGetAreaItem data) {
        // A null selection leaves the previous county in place.
        if (data == null) {
            return;
        }
        // countyId and countyCode always take the same value, the county's code.
        dialog.countyId = data.code;
        dialog.countyName = data.name;
        dialog.countyCode = data.code;
    }
}
