/*
 * Tween that moves an image view's scale and position to a target over 200 ms. The first update
 * captures the view's current values and derives the deltas. Later updates turn accumulated time
 * into progress and report interpolated values, then the exact end values and onFinish at progress
 * 1.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;

public class GestureAnimator implements GestureAnimationStep {
    private boolean started;
    private long duration;
    private float startScale;
    private float startX;
    private float startY;
    private float pivotX;
    private float pivotY;
    /**
     * A multiplier on the captured scale, not an absolute value; for example, start scale 1.5 with
     * targetScale 2 gives deltaScale 1.5 and ends at 3.
     */
    private float targetScale;
    private float deltaScale;
    private float deltaY;
    private float deltaX;
    private GestureAnimationListener listener;
    private long elapsed;

    public GestureAnimator() {
        this.started = true;
        this.duration = 200L;
        this.elapsed = 0L;
    }

    @Override
    public boolean update(GestureImageView imageView, long timeDelta) {
        boolean running = false;
        if(this.started) {
            this.started = false;
            this.startX = imageView.getImageX();
            this.startY = imageView.getImageY();
            this.startScale = imageView.getScale();
            this.deltaScale = this.targetScale * this.startScale - this.startScale;
            // Zooming in pushes the image position away from the pivot by the same factor. For
            // example, pivot (100,100), angle 0, distance 100 and targetScale 2 give endPoint
            // (300,100).
            if(this.deltaScale > 0.0F) {
                TouchRotationState state = new TouchRotationState();
                state.setStartPoint(new PointF(this.pivotX, this.pivotY));
                state.setEndPoint(new PointF(this.startX, this.startY));
                // Called for its side effect of storing the angle that updateEndPoint uses.
                state.getAngle();
                state.distance = state.getDistance() * this.targetScale;
                state.updateEndPoint();
                this.deltaX = state.endPoint.x - this.startX;
                this.deltaY = state.endPoint.y - this.startY;
            } else {
                this.deltaX = imageView.getCenterX() - this.startX;
                this.deltaY = imageView.getCenterY() - this.startY;
            }
        }

        this.elapsed += timeDelta;
        // For example, 50 ms elapsed of 200 gives progress 0.25, so a quarter of each delta is
        // applied.
        float progress = (float)this.elapsed / (float)this.duration;
        if(progress < 1.0F) {
            // At zero progress nothing is reported, but another frame is still requested.
            if(progress > 0.0F) {
                float scale = this.deltaScale * progress + this.startScale;
                float x = this.deltaX * progress + this.startX;
                float y = progress * this.deltaY + this.startY;
                if(this.listener != null) {
                    this.listener.onTransform(scale, x, y);
                }
            }

            running = true;
        } else if(this.listener != null) {
            this.listener.onTransform(this.startScale + this.deltaScale, this.deltaX + this.startX, this.deltaY + this.startY);
            this.listener.onFinish();
        }

        return running;
    }

    /**
     * Without this, the next run would keep the old start values and finish on its first tick,
     * since elapsed already exceeds duration.
     */
    public void reset() {
        this.started = true;
        this.elapsed = 0L;
    }

    public void setTargetScale(float scale) {
        this.targetScale = scale;
    }

    public void setPivotX(float x) {
        this.pivotX = x;
    }

    public void setPivotY(float y) {
        this.pivotY = y;
    }

    public void setListener(GestureAnimationListener transformListener2) {
        this.listener = transformListener2;
    }
}
