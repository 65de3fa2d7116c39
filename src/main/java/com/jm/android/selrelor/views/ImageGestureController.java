/*
 * Drives panning, pinch zoom, fling and double-tap zoom for a GestureImageView. onTouch feeds each
 * event to a tap detector and a fling detector, then handles down, move and up itself: one finger
 * translates the image, and two fingers scale it around the pinch. Helper listeners call back into
 * translateBy, scaleAt and onTouchUp while fling and zoom animations run, and the animating flag
 * blocks touch input until a zoom ends. scaleAt calls updateBounds, so scrollability and clamping
 * limits follow the new scale. Changes are written to the view and reported to the transform
 * listener.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ImageGestureController implements View.OnTouchListener {

    /**
     * Last touch point seen by translateBy; the fling listener adds its step offsets to it.
     */
    final PointF currentPoint = new PointF();
    View.OnClickListener clickListener;
    private GestureImageView imageView;
    /**
     * Finger spacing at pinch start; zero means no pinch has begun, and onTouchUp resets it to
     * zero.
     */
    private float pinchStartDistance;

    private final PointF downPoint = new PointF();
    /**
     * Image position given to the view, clamped to minX..maxX and minY..maxY; on touch up a
     * non-scrollable axis is reset to the view center.
     */
    private final PointF translation = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * startVectors holds the pinch midpoint and the image position at pinch start, with its
     * distance stored per unit of lastScale.
     */
    private final TouchRotationState startVectors = new TouchRotationState();
    private final TouchRotationState currentVectors = new TouchRotationState();

    private FlingVelocityListener flingListener;

    private GestureDetector flingDetector;
    private GestureDetector tapDetector;

    private GestureTransformListener listener;

    private FlingAnimator flingAnimator;
    private GestureAnimator zoomAnimator;
    private ZoomAnimation translateAnimator;

    private boolean touched = false;
    /**
     * Set while a double-tap zoom runs; onTouch swallows every event until the zoom listener
     * clears it.
     */
    boolean animating = false;

    //原图与显示图的宽高，没有缩放的比例
    private int viewWidth, viewHeight, imageWidth, imageHeight;

    /**
     * Scale at the end of the last gesture, which pinch scales are measured against, e.g. spacing
     * going from 200 to 300 with lastScale 1.5 gives 2.25.
     */
    private float lastScale = 1f;
    private float scale = 1f;
    /**
     * Translation bounds; updateBounds changes an axis's bounds only when that axis is scrollable,
     * so the other axis keeps its earlier range.
     */
    private float minX = 0, minY = 0;
    private float maxX = 0, maxY = 0;
    float maxScale = 5.0f;
    float minScale = 0.25f;

    private float fillScale = 1f;

    private float fitScale = 1f;

    /**
     * initialDirection and initialSize start at 0 and are used only as reference sizes in
     * doubleTapZoom's branch comparisons.
     */
    private int initialDirection = 0;
    private int initialSize = 0;
    private float centerX = 0;
    private float centerY = 0;
    /**
     * Scale the view had at construction; both scale and lastScale start from it.
     */
    private float baseScale = 0;
    /**
     * Whether the scaled image exceeds the view on each axis; drags move only such axes.
     */
    private boolean scrollableX = false;
    private boolean scrollableY = false;
    /**
     * True from the first two-finger move until touch up, which blocks single-finger panning for
     * the rest of that gesture.
     */
    private boolean pinching = false;

    public ImageGestureController(GestureImageView imageView, int width, int height) {
        this.imageView = imageView;
        viewWidth = width;
        viewHeight = height;

        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;

        imageWidth = imageView.getImageWidth();
        imageHeight = imageView.getImageHeight();

        baseScale = imageView.getScale();

        scale = baseScale;
        lastScale = baseScale;

        // Until updateBounds narrows them, positions may range over the whole view on each axis.
        maxX = viewWidth;
        maxY = viewHeight;
        minX = 0;
        minY = 0;

        translation.x = imageView.getImageX();
        translation.y = imageView.getImageY();

        flingListener = new FlingVelocityListener();
        flingAnimator = new FlingAnimator();
        zoomAnimator = new GestureAnimator();
        translateAnimator = new ZoomAnimation();

        flingAnimator.setListener(new ControllerFlingListener(this));
        // Default target of 2; doubleTapZoom replaces it before each run.
        zoomAnimator.setTargetScale(2f);
        zoomAnimator.setListener(new ControllerScaleListener(this));
        translateAnimator.setListener(new ControllerPanListener(this, imageView));

        tapDetector = new GestureDetector(imageView.getContext(), new ControllerTapListener(this, imageView));
        flingDetector = new GestureDetector(imageView.getContext(), flingListener);

        listener = imageView.getTransformListener();
        // Computes scrollability and bounds for the starting scale, so the first drag is clamped
        // with the right limits.
        updateBounds();
    }

    /**
     * Copies the velocities recorded by the fling detector into the animator before starting it;
     * the animator's steps then reach translateBy through ControllerFlingListener.
     */
    private void startFling() {
        flingAnimator.setVelocityX(flingListener.getVelocityX());
        flingAnimator.setVelocityY(flingListener.getVelocityY());
        imageView.animationStart(flingAnimator);
    }



    // 根据当前尺寸和方向选择双击后的目标缩放比例和缩放中心
    void doubleTapZoom(MotionEvent e) {

        // Setting animating first makes onTouch ignore input until
        // ControllerScaleListener.onFinish clears it.
        animating = true;
        zoomAnimator.reset();

        // Most targets are ratios to the current scale, e.g. fitScale 1 at scale 0.5 gives 2,
        // while the scale*4 branches multiply the current scale instead.
        float targetScale = 1.0f;
        if (imageView.isFillMode()) {
            // Orientation mode 1 compares the scaled width with initialSize; other modes compare
            // the scaled height with initialDirection.
            if (imageView.getOrientationMode() == 1) {
                if (imageView.getScaledWidth() < initialSize) {
                    targetScale = fitScale / scale;
                    zoomAnimator.setPivotX(e.getX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                } else {
                    targetScale = fillScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                }
            } else {
                int direction = imageView.getScaledHeight();
                // At exactly the reference height the image zooms to four times the current scale
                // around the tap point.
                if (direction == initialDirection) {
                    targetScale = scale * 4f;
                    zoomAnimator.setPivotX(e.getX());
                    zoomAnimator.setPivotY(e.getY());
                } else if (direction < initialDirection) {
                    targetScale = fillScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(e.getY());
                } else {
                    targetScale = fillScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                }
            }
        } else {
            if (imageView.getOrientationMode() == 1) {
                int size = imageView.getScaledWidth();
                if (size == initialSize) {
                    targetScale = scale * 4;
                    zoomAnimator.setPivotX(e.getX());
                    zoomAnimator.setPivotY(e.getY());
                } else if (size < initialSize) {
                    targetScale = fitScale / scale;
                    zoomAnimator.setPivotX(e.getX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                } else {
                    targetScale = fitScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                }
            } else {
                // A height below the reference goes to the fill ratio and keeps the tap's vertical
                // position; otherwise the image returns to the fit ratio at the view center.
                if (imageView.getScaledHeight() < initialDirection) {
                    targetScale = fillScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(e.getY());
                } else {
                    targetScale = fitScale / scale;
                    zoomAnimator.setPivotX(imageView.getCenterX());
                    zoomAnimator.setPivotY(imageView.getCenterY());
                }
            }
        }

        zoomAnimator.setTargetScale(targetScale);
        imageView.animationStart(zoomAnimator);
    }

    private void cancelAnimation() {
        imageView.animationStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps consumed by the tap detector, and every event during a zoom animation, stop here
        // and are reported as handled.
        if (animating || tapDetector.onTouchEvent(event)) {// 如果在动画或者是tapEvent
            return true;
        }

        // Flings count only with one finger; the detector returns true when it reports a fling,
        // whose velocities the listener has just stored.
        if (event.getPointerCount() == 1 && flingDetector.onTouchEvent(event)) {
            startFling();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running animation and starts a fresh drag from the down point.
            cancelAnimation();
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            if (listener != null) {
                listener.onDragStart(downPoint.x, downPoint.y);
            }
            touched = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (event.getPointerCount() > 1) {
                pinching = true;
                // After the first two-finger move has recorded the start state, each later move
                // rescales; if the spacing is unchanged, nothing happens.
                if (pinchStartDistance > 0) {
                    currentVectors.setPointsFromEvent(event);
                    currentVectors.getDistance();
                    float d = currentVectors.distance;
                    if (pinchStartDistance == d) {
                        return true;
                    }
                    // E.g. start spacing 200, current spacing 300 and lastScale 1 give 1.5; scales
                    // above maxScale are skipped, while scaleAt clamps those below minScale.
                    float newScale = d / pinchStartDistance * lastScale;
                    if (newScale <= maxScale) {
                        // The stored distance is multiplied by newScale only while updateEndPoint
                        // computes the image position for this scale, then divided back so the
                        // next move starts from the per-unit value.
                        startVectors.distance *= newScale;
                        startVectors.updateEndPoint();
                        startVectors.distance /= newScale;
                        scaleAt(newScale, startVectors.endPoint.x, startVectors.endPoint.y);
                    }
                } else {
                    // First two-finger move: records the spacing, the midpoint and the vector from
                    // the midpoint to the image position, dividing its length by lastScale.
                    pinchStartDistance = MotionMath.spacing(event);
                    MotionMath.midPoint(event, midPoint);
                    startVectors.setStartPoint(midPoint);
                    startVectors.setEndPoint(translation);
                    startVectors.getDistance();
                    startVectors.getAngle();
                    startVectors.distance /= lastScale;

                }

            } else { // single finger touch
                // A move with no preceding down resyncs the drag origin and position from the view
                // instead of jumping.
                if (!touched) {
                    touched = true;
                    downPoint.x = event.getX();
                    downPoint.y = event.getY();
                    translation.x = imageView.getImageX();
                    translation.y = imageView.getImageY();
                } else {
                    // Once a pinch has happened in this gesture, single-finger moves no longer
                    // pan.
                    if (!pinching) {
                        if (translateBy(event.getX(), event.getY())) {
                            imageView.redraw();
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Settles the image after a gesture or a zoom: it commits the scale as lastScale, centers
     * non-scrollable axes and clamps. If neither axis scrolls, it resets the scale to the fill or
     * fit scale depending on the view's fill mode.
     */
    protected void onTouchUp() {
        pinching = false;
        pinchStartDistance = 0;

        lastScale = scale;
        if (!scrollableX) {
            translation.x = centerX;
        }
        if (!scrollableY) {
            translation.y = centerY;
        }
        clampTranslation();

        if (!scrollableX && !scrollableY) {
            // We are not scrollable, reset to base values
            if (imageView.isFillMode()) {
                scale = fillScale;
                lastScale = fillScale;
            } else {
                scale = fitScale;
                lastScale = fitScale;
            }
        }
        // Scale and position are written to the view and the listener even when they are
        // unchanged.
        imageView.setScale(scale);
        imageView.setPosition(translation.x, translation.y);

        if (listener != null) {
            listener.onScaleChanged(scale);
            listener.onPositionChanged(translation.x, translation.y);
        }
        imageView.redraw();
    }

    /**
     * Clamps the scale to minScale..maxScale; the focus point becomes the new translation only
     * when no clamping was needed, and otherwise the position stays put.
     */
    protected void scaleAt(float scale, float fX, float fY) {
        this.scale = scale;
        if (this.scale > maxScale) {
            this.scale = maxScale;
        } else if (this.scale < minScale) {
            this.scale = minScale;
        } else {
            translation.x = fX;
            translation.y = fY;
        }
        // Bounds are refreshed before the position is written, so later clamping and drags use the
        // limits for the new scale.
        updateBounds();

        imageView.setScale(this.scale);
        imageView.setPosition(translation.x, translation.y);
        if (listener != null) {
            listener.onScaleChanged(this.scale);
            listener.onPositionChanged(translation.x, translation.y);
        }

        imageView.redraw();
    }

    /**
     * Pans by the offset from the previous point, e.g. previous 100 and now 130 adds 30 on a
     * scrollable axis, then moves the previous point forward so deltas don't pile up. It returns
     * true only when the point moved and some axis scrolls; onTouch then redraws.
     */
    protected boolean translateBy(float x, float y) {
        currentPoint.x = x;
        currentPoint.y = y;

        float diffX = currentPoint.x - downPoint.x;
        float diffY = currentPoint.y - downPoint.y;
        if (diffX != 0 || diffY != 0) {
            if (scrollableX) {
                translation.x += diffX;
            }
            if (scrollableY) {
                translation.y += diffY;
            }

            clampTranslation();

            downPoint.x = currentPoint.x;
            downPoint.y = currentPoint.y;

            if (scrollableX || scrollableY) {
                imageView.setPosition(translation.x, translation.y);
                if (listener != null) {
                    listener.onPositionChanged(translation.x, translation.y);
                }
                return true;
            }
        }
        return false;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    protected void setInitialDirection(int initialDirection) {
        this.initialDirection = initialDirection;
    }

    protected void setInitialSize(int initialSize) {
        this.initialSize = initialSize;
    }

    protected void setFillScale(float fillScale) {
        this.fillScale = fillScale;
    }

    protected void setFitScale(float fitScale) {
        this.fitScale = fitScale;
    }

    /**
     * 校准translate到边界
     */
    protected void clampTranslation() {
        if (translation.x < minX) {
            translation.x = minX;
        } else if (translation.x > maxX) {
            translation.x = maxX;
        }

        if (translation.y < minY) {
            translation.y = minY;
        } else if (translation.y > maxY) {
            translation.y = maxY;
        }
    }

    /**
     * Derives scrollability and bounds from the scaled image size, e.g. image width 1000 at scale
     * 0.5 is 500 in a 400 view: scrollable with a half-overflow of 50, so x ranges from 150 to 250
     * around center 200.
     */
    protected void updateBounds() {
        int currentWidth = Math.round(imageWidth * scale);
        int currentHeight = Math.round(imageHeight * scale);

        scrollableX = currentWidth > viewWidth;
        scrollableY = currentHeight > viewHeight;

        if (scrollableX) {
            float cropWidth = (currentWidth - viewWidth) / 2f;
            minX = centerX - cropWidth;
            maxX = centerX + cropWidth;
        }
        if (scrollableY) {
            float cropHeight = (currentHeight - viewHeight) / 2f;
            minY = centerY - cropHeight;
            maxY = centerY + cropHeight;
        }
    }

}
