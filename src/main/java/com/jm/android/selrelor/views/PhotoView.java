package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.jm.android.selrelor.widget.UrlImageView;

/**
 * Picture of the full-screen browser: a UrlImageView the user can pinch or double-tap to zoom
 * (1x to 3x) and drag while zoomed. A tap clicks it, a long press goes to the photo long-click
 * listener; reset() and update() (a newly loaded picture) put it back at 1x.
 */
public class PhotoView extends UrlImageView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnLongClickListener photoLongClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (photoLongClickListener != null) {
                    photoLongClickListener.onLongClick(PhotoView.this);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() <= 1f) {
                    return false;
                }
                // The picture may move until its edge reaches the view's edge.
                float maxX = getWidth() * (getScaleX() - 1f) / 2f;
                float maxY = getHeight() * (getScaleY() - 1f) / 2f;
                setTranslationX(clamp(getTranslationX() - distanceX, maxX));
                setTranslationY(clamp(getTranslationY() - distanceY, maxY));
                return true;
            }
        });
    }

    public void setOnPhotoLongClickListener(OnLongClickListener listener) {
        photoLongClickListener = listener;
    }

    /**
     * Back to 1x, centred, e.g. when the pager leaves this picture.
     */
    public void reset() {
        setZoom(1f);
    }

    /**
     * A newly loaded picture is shown whole, at 1x.
     */
    public void update() {
        reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag as a page swipe.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setZoom(float scale) {
        float zoom = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(zoom);
        setScaleY(zoom);
        if (zoom == 1f) {
            setTranslationX(0f);
            setTranslationY(0f);
        } else {
            setTranslationX(clamp(getTranslationX(), getWidth() * (zoom - 1f) / 2f));
            setTranslationY(clamp(getTranslationY(), getHeight() * (zoom - 1f) / 2f));
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
