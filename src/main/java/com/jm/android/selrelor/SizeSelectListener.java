/*
 * Single-choice dialog listener that stores the tapped position in the praise details activity's
 * selectedSizeIndex.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

class SizeSelectListener implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    SizeSelectListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.selectedSizeIndex = which;
    }
}
