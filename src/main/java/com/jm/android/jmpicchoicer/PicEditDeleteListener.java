/*
 * Removes one thumbnail while keeping currentIndex on a valid image, then refreshes the title as a
 * position counted from 1 over the photo total.
 */
package com.jm.android.jmpicchoicer;

import android.view.View;

import com.jm.android.selrelor.social.adapter.PublishEditPicAdapter;

class PicEditDeleteListener implements PublishEditPicAdapter.OnItemDeleteListener {
    final PicEditActivity activity;

    PicEditDeleteListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View view, int position) {
        // Deleting the shown image moves the selection back one, e.g. current 2 deleted gives 1;
        // deleting 0 keeps 0, so the image that shifts into slot 0 is shown.
        if (activity.currentIndex == position) {
            if (position - 1 >= 0) {
                activity.currentIndex = position - 1;
            } else {
                activity.currentIndex = 0;
            }
            activity.adapter.removeItem(position);
            activity.adapter.selectItem(activity.currentIndex);
            activity.showCurrentImage();
        } else {
            // Removing an image before the current one shifts the current image left, e.g. current
            // 3 with position 1 deleted gives 2.
            if (position < activity.currentIndex) activity.currentIndex--;
            activity.adapter.removeItem(position);
        }
        activity.updateTitle(activity.currentIndex + 1, activity.photos.size());
    }
}
