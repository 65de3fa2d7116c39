/*
 * Turns a fling velocity into per-frame moves. Each animate call moves by velocity times the
 * elapsed seconds, cuts the velocity by 5 percent, and reports the move to the listener.
 */
package com.jm.android.selrelor.views;

/**
 * Animates image moving after fling gesture
 */
public class FlingAnimator implements Transformer {
    private OnMoveListener moveListener;

    private float velocityX;
    private float velocityY;

    private float decay = 0.95f;
    private float minVelocity = 10.0f;

    @Override
    public boolean animate(GestureImageView imageView, long timeDelta) {
        float seconds = timeDelta / 1000.0f;
        float dX = velocityX * seconds;
        float dY = velocityY * seconds;

        velocityX *= decay;
        velocityY *= decay;

        // Both axes must stay above 10 for the fling to go on; velocities of 1000 and 5 end it
        // after the first frame.
        boolean animationActive = Math.abs(velocityX) > minVelocity && Math.abs(velocityY) > minVelocity;

        if (moveListener != null) {
            moveListener.onMove(dX, dY);
            if (!animationActive)
                moveListener.onFlingEnd();
        }

        return animationActive;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
