/*
 * Dialog button listener for the magic-product screen; onClick takes no action on the activity or
 * the dialog.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class MagicProductDialogCancelListener implements DialogInterface.OnClickListener {

    final MagicProductActivity activity;

    MagicProductDialogCancelListener(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
