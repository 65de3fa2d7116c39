package com.jm.android.selrelor;

import android.content.DialogInterface;

class PraiseSizeSelectListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    PraiseSizeSelectListener(PraiseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only records the tapped index in selectedSizeIndex for later use.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.selectedSizeIndex = which;
    }
}
