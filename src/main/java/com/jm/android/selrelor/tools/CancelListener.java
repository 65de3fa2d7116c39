/*
 * On cancel, clears PopupDialogHelper's showing flag so another popup can open.
 */
package com.jm.android.selrelor.tools;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        PopupDialogHelper.popupShowing = false;
    }
}
