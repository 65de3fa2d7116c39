/*
 * Hides PictureBrowseActivity's savedTip view when run; it holds no other state.
 */
package com.jm.android.jmav.activity;

import android.view.View;

class PictureHideRunnable implements Runnable {
    final PictureBrowseActivity activity;

    PictureHideRunnable(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void run() {
        this.activity.savedTip.setVisibility(View.GONE);
    }
}
