/*
 * Lazily creates one DgCashierBack dialog on the first show and reuses it afterwards, so later
 * context and backTipInfo arguments are ignored.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;

import com.jm.android.buyflow.bean.payprocess.EtCashier;

public class BackTipDialogHelper {

    private BaseDialog dialog;

    public void show(Activity context, EtCashier.BackTipInfo backTipInfo) {
        if (dialog == null) {
            dialog = new DgCashierBack(context, backTipInfo);
        }

        dialog.show();
    }
}
