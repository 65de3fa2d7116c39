/*
 * Moves the image in a straight line from its position at the first frame toward endX and endY
 * over 100 milliseconds. Each interpolated point is reported to the listener.
 */
package com.jm.android.selrelor.views;

public class PositionAnimator implements Transformer {
    private PositionListener positionListener;

    /**
     * The start point is read from the image on the first animate call only.
     */
    private boolean needsInit = true;
    private float startX, startY, endX, endY;
    private long duration = 100;
    private long elapsed = 0;

    @Override
    public boolean animate(GestureImageView image, long timeDelta) {
        boolean animationActive = false;
        elapsed += timeDelta;

        if (needsInit) {
            needsInit = false;
            startX = image.getImageX();
            startY = image.getImageY();
        }

        if (elapsed < duration) {
            animationActive = true;

            // Fraction of the duration elapsed; 50 ms of 100 gives 0.5, halfway between start and
            // end.
            float progression = ((float)elapsed) / duration;

            float newX = startX + (endX - startX) * progression;
            float newY = startY + (endY - startY) * progression;

            if (positionListener != null) {
                positionListener.onPosition(newX, newY);
            }

        } else {
            // Once elapsed reaches the duration, the end point is reported and false is returned.
            if (positionListener != null) {
                positionListener.onPosition(endX, endY);
            }
        }

        return animationActive;
    }

    public void setPositionListener(
            PositionListener moveAnimationListener) {
        this.positionListener = moveAnimationListener;
    }
}
