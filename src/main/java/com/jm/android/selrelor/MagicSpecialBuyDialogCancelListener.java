/*
 * Dialog button listener for the special-buy order screen whose onClick does nothing to the
 * activity or the dialog.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class MagicSpecialBuyDialogCancelListener implements DialogInterface.OnClickListener {

    final MagicSpecialBuySubmitOrderActivity activity;

    MagicSpecialBuyDialogCancelListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
