/*
 * Carries the selected position through the delay, then hands it to GalleryImageUpdateTask through
 * runOnUiThread so the indicator is updated on the UI thread.
 */
package com.jm.android.selrelor;

class GalleryPageDelayTask implements Runnable {
    final GalleryItemSelectedListener parent;
    final int position;

    GalleryPageDelayTask(GalleryItemSelectedListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.activity.runOnUiThread(new GalleryImageUpdateTask(this));
    }
}
