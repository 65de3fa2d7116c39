/*
 * Redraws the page indicator image for the selected gallery position; it runs on the UI thread.
 */
package com.jm.android.selrelor;

class GalleryImageUpdateTask implements Runnable {
    final GalleryPageDelayTask task;

    GalleryImageUpdateTask(GalleryPageDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The modulo maps a gallery position onto a dot index. For example, 3 images and position
        // 7 give dot 1. imageUrls must not be empty.
        task.parent.activity.pointIndicator.setImageBitmap(task.parent.activity.createIndicatorBitmap(task.parent.activity.imageUrls.size(), task.position % task.parent.activity.imageUrls.size()));
    }
}
