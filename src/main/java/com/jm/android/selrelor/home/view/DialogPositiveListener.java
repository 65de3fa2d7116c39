/*
 * Positive button of the extra-content dialog: saves the account setting with isBabyUser true
 * through the owning CardExtraContentHandler.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.controls.SelreLorDialog;

class DialogPositiveListener implements SelreLorDialog.OnClickListener {
    final CardExtraContentHandler owner;

    DialogPositiveListener(CardExtraContentHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick() {
        this.owner.loadExtraSetting(true);
    }
}
