/*
 * Single-choice dialog listener that stores the tapped item position as the praise details
 * screen's selected size index. It does not dismiss the dialog itself.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class PraiseDetailsSizeChoiceListener implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    PraiseDetailsSizeChoiceListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.selectedSizeIndex = which;
    }
}
