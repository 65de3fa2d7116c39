/*
 * Click handler for an address row of AddressListDialog: it hands the row's AddressItem to
 * itemClickListener when one is set, selects the row's position with selectAddressAt, then
 * dismisses the dialog.
 */
package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DefaultAddressRefreshClickListener implements View.OnClickListener {
    final AddressListDialog dialog;
    final AddressResp.AddressItem item;
    final AddressItemView itemView;

    DefaultAddressRefreshClickListener(AddressListDialog dialog, AddressResp.AddressItem item, AddressItemView view) {
        this.dialog = dialog;
        this.item = item;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemClick(item);
        }
        // The position comes from the row view when clicked, so it follows the row's current
        // index.
        dialog.selectAddressAt(itemView.getIndex());
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
