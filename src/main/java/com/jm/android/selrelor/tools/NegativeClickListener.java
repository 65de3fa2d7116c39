package com.jm.android.selrelor.tools;

import android.content.DialogInterface;

/**
 * On the cancel button, dismisses the popup and clears PopupDialogHelper's flag so the next popup
 * can show.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PopupDialogHelper.popupShowing = false;
    }
}
