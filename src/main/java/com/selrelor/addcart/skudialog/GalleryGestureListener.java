/*
 * Turns gestures into gallery navigation. A double tap closes the activity, and a horizontal fling
 * is replayed to the activity's gallery as a left or right D-pad key press.
 */
package com.selrelor.addcart.skudialog;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GoodsImgScanActivity activity;

    GalleryGestureListener(GoodsImgScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.finish();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the start and end x positions decide the direction. A fling ending to the right
        // sends DPAD_LEFT. Equal x sends no key, but the fling is still reported as consumed.
        if (e2.getX() > e1.getX()) {
            activity.mProductDetailGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else if (e2.getX() < e1.getX()) {
            activity.mProductDetailGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }

}
