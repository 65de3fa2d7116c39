/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.jm.android.jmav;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
