/*
 * Listener for a dialog button that sends the user to the red envelope dialog's bind-phone
 * settings, whichever button it is attached to.
 */
package com.jm.android.jmav.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final RedEnvelopeDialog dialog;

    CancelClickListener(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.openBindPhoneSettings();
    }
}
