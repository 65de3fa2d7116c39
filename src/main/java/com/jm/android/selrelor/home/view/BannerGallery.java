/*
 * Gallery for the banner that turns a fling into a single one-item step. At an edge chosen by
 * setScrollLimits, it hands the drag to its BannerGalleryContainer instead of scrolling. The swipe
 * direction flags build up over a gesture and are cleared only by setScrollLimits.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class BannerGallery extends Gallery {

    boolean swipedLeft = false;
    boolean swipedRight = false;
    BannerGalleryContainer container;

    boolean canScrollLeft;
    boolean canScrollRight;

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each step between items animates over 1000 ms.
        setAnimationDuration(1000);
    }

    /**
     * 传入对应的控件featured
     */
    public void setContainer(BannerGalleryContainer container) {
        this.container = container;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right sends DPAD_LEFT, otherwise DPAD_RIGHT, so one fling moves exactly
        // one item whatever its velocity.
        int kv = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(kv, null);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2.getX() > e1.getX()) {
            swipedRight = true;
        } else {
            swipedLeft = true;
        }
        // Example: after setScrollLimits(true, false), a rightward drag sets swipedRight, so the
        // condition holds. The container starts intercepting, and the scroll is consumed without
        // moving the gallery.
        if ((canScrollLeft && swipedRight) || (canScrollRight && swipedLeft)) {
            if (container != null) {
                container.setInterceptTouch(true);
            }
        } else {
            if (container != null) {
                container.setInterceptTouch(false);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        return true;
    }

    /**
     * Also turns container interception off, so a new edge state starts with the gallery receiving
     * drags again.
     */
    public void setScrollLimits(boolean left, boolean right) {
        canScrollLeft = left;
        canScrollRight = right;
        swipedLeft = false;
        swipedRight = false;
        if (container != null) {
            container.setInterceptTouch(false);
        }
    }

}
