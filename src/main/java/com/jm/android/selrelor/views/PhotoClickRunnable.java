/*
 * Deferred click for PhotoView: when run, it calls the view's click listener with the view, or
 * does nothing if no listener is set.
 */
package com.jm.android.selrelor.views;

class PhotoClickRunnable implements Runnable {

    final PhotoView photoView;

    PhotoClickRunnable(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        if(null != photoView.onClickListener){
            photoView.onClickListener.onClick(photoView);
        }
    }
}
