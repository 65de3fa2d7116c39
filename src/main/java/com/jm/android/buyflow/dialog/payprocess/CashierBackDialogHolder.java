/*
 * Lazily builds one DgCashierBack per holder and shows it on each call; the base dialog skips
 * showing while its activity is finishing.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;

import com.jm.android.buyflow.bean.payprocess.EtCashier;

public class CashierBackDialogHolder {
    private PayProcessBaseDialog dialog;

    public CashierBackDialogHolder() {
    }

    public void showCashierBack(Activity activity, EtCashier.BackTipInfo tipInfo) {
        // Later calls reuse the first dialog, so their activity and tipInfo arguments are ignored.
        if (dialog == null) {
            dialog = new DgCashierBack(activity, tipInfo);
        }
        dialog.show();
    }
}
