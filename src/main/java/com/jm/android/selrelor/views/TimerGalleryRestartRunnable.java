/*
 * Runnable that starts the gallery's scroll timer and does nothing when scrollTimer is null at run
 * time.
 */
package com.jm.android.selrelor.views;

class TimerGalleryRestartRunnable implements Runnable {

   final  TimerGallery gallery;

    TimerGalleryRestartRunnable(TimerGallery timerGallery) {
        this.gallery = timerGallery;
    }

    @Override
    public void run() {
        if (this.gallery.scrollTimer != null) {
            this.gallery.scrollTimer.start();
        }
    }
}
