/*
 * A Transformer that zooms a GestureImageView over 200 ms. On the first frame it reads the view's
 * position and scale and works out the total change. Each later frame interpolates linearly by the
 * elapsed time and hands the values to the listener; it ends by reporting the exact final values
 * and then onAnimationEnd. Set the target scale and touch point before starting, and call reset
 * before running the same instance again.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;

public class ZoomAnimator implements Transformer {

    private ZoomAnimationListener listener;
    private boolean firstFrame = true;
    private long duration = 200;
    private long elapsed = 0;

    private float startTranslateX, startTranslateY;
    private float startScale;
    private float startX, startY;
    private float deltaX, deltaY;
    private float deltaScale;
    private float targetScale;

    @Override
    public boolean animate(GestureImageView view, long delta) {
        boolean move = false;
        // The start values are taken from the view on the first frame rather than when the target
        // is set, so the zoom begins from wherever the image is when the animation starts.
        if (firstFrame) {
            firstFrame = false;
            startTranslateX = view.getImageX();
            startTranslateY = view.getImageY();
            startScale = view.getScale();
            // targetScale multiplies the current scale: a start scale of 1.5 and a target of 2
            // give a deltaScale of 1.5, for a final scale of 3.
            deltaScale = (targetScale * startScale) - startScale;
            // When zooming in, the image position is pushed away from the touch point by the zoom
            // factor, which keeps the touched spot in place. For example, touch (100,100), image
            // at (200,100) and targetScale 2 give an end point of (300,100), so deltaX is 100.
            // When not zooming in, the image moves toward the view's centre.
            if (deltaScale > 0) {
                TouchVector firstVector = new TouchVector();
                firstVector.setStartPoint(new PointF(startX, startY));
                firstVector.setEndPoint(new PointF(startTranslateX, startTranslateY));
                firstVector.computeAngle();
                float distance = firstVector.computeDistance();
                firstVector.length = targetScale * distance;
                firstVector.updateEndPoint();
                deltaX = firstVector.endPoint.x - startTranslateX;
                deltaY = firstVector.endPoint.y - startTranslateY;
            } else {
                deltaX = view.getCenterX() - startTranslateX;
                deltaY = view.getCenterY() - startTranslateY;
            }
        }
        elapsed += delta;
        float t = ((float)elapsed / duration);
        // A frame with no elapsed time sends no update but still returns true, so the thread keeps
        // going.
        if (t < 1) {
            if (t > 0) {
                float scale = (t * deltaScale) + startScale;
                float translateX = (t * deltaX) + startTranslateX;
                float translateY = (t * deltaY) + startTranslateY;
                if (listener != null) {
                    listener.onAnimationUpdate(scale, translateX, translateY);
                }
            }
            move = true;
        } else {
            float scale = deltaScale + startScale;
            float translateX = deltaX + startTranslateX;
            float translateY = deltaY + startTranslateY;
            if (listener != null) {
                listener.onAnimationUpdate(scale, translateX, translateY);
                listener.onAnimationEnd();
            }
        }
        return move;
    }

    /**
     * Without this, a second run would skip the first-frame setup and reuse the old elapsed time,
     * ending at once.
     */
    public void reset() {
        firstFrame = true;
        elapsed = 0;
    }

    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
    }

    public void setTouchX(float touchX) {
        this.startX = touchX;
    }

    public void setTouchY(float touchY) {
        this.startY = touchY;
    }

    public void setListener(ZoomAnimationListener listener) {
        this.listener = listener;
    }
}
