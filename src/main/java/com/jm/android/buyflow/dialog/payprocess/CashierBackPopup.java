/*
 * Shows the cashier back-confirmation dialog, creating it once and reusing it.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;

import com.jm.android.buyflow.bean.payprocess.EtCashier;

/**
 * 收银台返回确认弹框
 */
public class CashierBackPopup {

    private BaseTranslucentDialog dialog;

    public void show(Activity context, EtCashier.BackTipInfo backTipInfo) {
        // Only the first call's context and backTipInfo are used. Later calls show the same dialog
        // with its original data.
        if (dialog == null) {
            dialog = new DgCashierBack(context, backTipInfo);
        }
        dialog.show();
    }

}
