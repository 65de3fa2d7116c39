package com.android.imageloadercompact.fresco;

/**
 * Keeps the subscriber of the last getBitmap call, with the bitmap it received.
 */
class BitmapHolder {

    private CachedBitmapSubscriber subscriber;

    synchronized void set(CachedBitmapSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    synchronized CachedBitmapSubscriber get() {
        return subscriber;
    }
}
