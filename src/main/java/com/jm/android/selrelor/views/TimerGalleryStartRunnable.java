/*
 * Runnable that starts the gallery's scroll timer; scrollTimer must be non-null when it runs,
 * since it is not checked.
 */
package com.jm.android.selrelor.views;

class TimerGalleryStartRunnable implements Runnable {
    final TimerGallery gallery;

    TimerGalleryStartRunnable(TimerGallery timerGallery) {
        this.gallery = timerGallery;
    }

    @Override
    public void run() {
        this.gallery.scrollTimer.start();
    }
}
