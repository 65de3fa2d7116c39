/*
 * Row click handler for AddressListDialog: it passes the bound AddressItem to itemClickListener if
 * present, updates the selection to the row's position via selectAddressAt, and then closes the
 * dialog.
 */
package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DefaultAddressSelectClickListener implements View.OnClickListener {
    final AddressListDialog dialog;
    final AddressResp.AddressItem item;
    final AddressItemView itemView;

    DefaultAddressSelectClickListener(AddressListDialog dialog, AddressResp.AddressItem item, AddressItemView view) {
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
        // The index is taken from the row view at the moment of the click.
        dialog.selectAddressAt(itemView.getIndex());
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
