/*
 * Re-enables a target view when the dialog it is set on is dismissed, so a view that was disabled
 * can be tapped again.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.DialogInterface;
import android.view.View;

/**
 * activate the target view on dialog dismiss.
 * @see CartGoodsHolder
 */
class ViewEnableOnDismissListener implements DialogInterface.OnDismissListener {
    final CartGoodsHolder adapter;
    final View view;

    ViewEnableOnDismissListener(CartGoodsHolder adapter, View target) {
        this.adapter = adapter;
        this.view = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any dismissal of that dialog, however it is triggered.
        view.setEnabled(true);
    }
}
