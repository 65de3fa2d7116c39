/*
 * Dialog button handler that only dismisses its own dialog. The stored praise details activity is
 * not used in onClick.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    CancelDialogListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
