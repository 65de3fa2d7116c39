/*
 * Clears the owner's chosen size whenever a dialog closes, by confirm or by cancel, so a later
 * dialog starts without an old choice.
 */
package com.jm.android.selrelor.adapter;

import android.content.DialogInterface;

/**
 * desc: 弹出窗口取消监听
 */
class DismissResetListener implements DialogInterface.OnDismissListener {
    final DealListAdapter owner;

    DismissResetListener(DealListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.selectedSize = null; // 重置
    }
}
