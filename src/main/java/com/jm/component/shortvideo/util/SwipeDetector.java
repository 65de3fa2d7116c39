/*
 * Attaches a touch listener to one view that reports a leftward swipe. On press it stops the
 * parent from intercepting touches. On release it compares the release point with the press point
 * and hands control back to the parent. It calls the listener only for a leftward move of more
 * than 25 pixels that is not also a downward move of more than 25. Nothing happens until bind() is
 * called with a non-null view.
 */
package com.jm.component.shortvideo.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Desc: 滑动手势识别
 */

public class SwipeDetector {
    private View view;

    private SwipeLeftListener listener;

    private float downY;
    private float downX;
    private float upX;

    private float upY;


    public void bind(View view, SwipeLeftListener listener) {
        this.view = view;
        this.listener = listener;

        bindTouchListener();
    }

    private void bindTouchListener() {

        if(view == null){
            return;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        //DOWN
                        if(upY - downY > 0 && Math.abs(upY - downY) > 25){
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }




                        //LEFT
                        if (upX - downX < 0 && Math.abs(upX - downX) > 25 ) {
                            Log.i("bro","mCurPosY: "+upX+"-----mPosY: "+downX);
                            if(listener!=null){
                                listener.onSwipeLeft();
                            }
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;

                        }

                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;




                }
                return false;
            }
        });
    }

    public interface SwipeLeftListener {
        void onSwipeLeft();
    }
}
