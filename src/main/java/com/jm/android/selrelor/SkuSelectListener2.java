package com.jm.android.selrelor;

import android.content.DialogInterface;

class SkuSelectListener2 implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    SkuSelectListener2(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Stores the tapped row index as sizeMode, read later as a size list index.
        activity.selectedSizeIndex = which;
    }
}
