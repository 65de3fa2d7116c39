/*
 * Runnable that starts the gallery's scroll timer and skips the call when scrollTimer is null at
 * run time.
 */
package com.jm.android.selrelor.views;

class TimerGalleryGuardedStartRunnable implements Runnable {

    final TimerGallery gallery;

    TimerGalleryGuardedStartRunnable(TimerGallery timerGallery) {
        this.gallery = timerGallery;
    }

    @Override
    public void run() {
        if (this.gallery.scrollTimer != null) {
            this.gallery.scrollTimer.start();
        }
    }
}
