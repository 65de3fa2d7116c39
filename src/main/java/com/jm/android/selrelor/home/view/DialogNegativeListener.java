/*
 * Negative button of the extra-content dialog: saves the account setting with isBabyUser false
 * through the owning CardExtraContentHandler.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.controls.SelreLorDialog;

class DialogNegativeListener implements SelreLorDialog.OnClickListener {
    final CardExtraContentHandler owner;

    DialogNegativeListener(CardExtraContentHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick() {
        this.owner.loadExtraSetting(false);
    }
}
