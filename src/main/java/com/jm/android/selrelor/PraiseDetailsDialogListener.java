/*
 * Confirm listener for the dialog PraiseDetailsHandler2 shows on message 8; onClick is empty, so
 * confirming starts nothing more.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class PraiseDetailsDialogListener implements SelreLorDialog.OnClickListener {
    final PraiseDetailsHandler2 detailsHandler;

    PraiseDetailsDialogListener(PraiseDetailsHandler2 detailsHandler2) {
        this.detailsHandler = detailsHandler2;
    }

    public void onClick() {
    }
}
