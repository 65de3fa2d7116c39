/*
 * Dialog button handler that just dismisses its dialog. It keeps a praise details activity
 * reference but never uses it.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
    {
        final PraiseDetailsActivity     activity ;

        DismissDialogListener(PraiseDetailsActivity activity){
            this.activity = activity ;
        }

        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }
