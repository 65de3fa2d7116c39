/*
 * Tapping a thumbnail makes its position current, sets the title to that position counted from 1
 * over the photo total, and shows the image.
 */
package com.jm.android.jmpicchoicer;

import android.view.View;

import com.jm.android.selrelor.social.adapter.PublishEditPicAdapter;

class PicEditItemClickListener implements PublishEditPicAdapter.OnItemClickListener {
    final PicEditActivity activity;

    PicEditItemClickListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        activity.currentIndex = position;
        activity.updateTitle(activity.currentIndex + 1, activity.photos.size());
        activity.showCurrentImage();
    }
}
