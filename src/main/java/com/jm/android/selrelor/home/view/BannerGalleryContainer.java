/*
 * LinearLayout that can take a touch gesture away from its children on demand. BannerGallery
 * switches the flag when a drag reaches a banner edge.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BannerGalleryContainer extends LinearLayout{
    boolean interceptTouch = false;

    public BannerGalleryContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerGalleryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGalleryContainer(Context context) {
        super(context);
    }

    public void setInterceptTouch(boolean interceptTouch){
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the child. The flag stays on until
        // setInterceptTouch(false) is called.
        return interceptTouch ? true : super.onInterceptTouchEvent(ev);
    }
}
