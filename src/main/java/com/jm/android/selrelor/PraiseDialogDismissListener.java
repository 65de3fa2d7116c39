/*
 * Dismisses the dialog on click and does nothing else; the activity reference it keeps goes
 * unused.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class PraiseDialogDismissListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    PraiseDialogDismissListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
