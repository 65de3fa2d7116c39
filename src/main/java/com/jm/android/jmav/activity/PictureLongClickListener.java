/*
 * A long press opens the bottom panel unless the activity's forbidden flag is set. It returns true
 * either way, so the long press is consumed.
 */
package com.jm.android.jmav.activity;

import android.view.View;

class PictureLongClickListener implements View.OnLongClickListener {
    final PictureBrowseActivity activity;

    PictureLongClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.activity.forbidden) {
            this.activity.showBottomPanel();
        }
        return true;
    }
}
