/*
 * Click handler for one address row of AddressListDialog: it reports the row's AddressItem to
 * itemClickListener if one is set, marks the row's position as selected through selectAddressAt,
 * and closes the dialog.
 */
package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DefaultAddressClickListener implements View.OnClickListener {
    final AddressListDialog dialog;
    final AddressResp.AddressItem item;
    final AddressItemView itemView;

    DefaultAddressClickListener(AddressListDialog dialog, AddressResp.AddressItem item, AddressItemView view) {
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
        // The index is read from the row view at click time, not stored in this listener.
        dialog.selectAddressAt(itemView.getIndex());
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
