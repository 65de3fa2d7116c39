package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * An image view that the user pinches, drags, flings and double-taps to zoom. The picture is drawn
 * at its position (its centre in view coordinates) and scale; {@link ImageTouchHandler}
 * turns the touches into those values and the animation threads step them frame by frame, each
 * frame waiting until the view has drawn the one before.
 */
public class GestureImageView extends ImageView {
    /** The listener set through setOnTouchListener; it sees every touch first. */
    View.OnTouchListener customTouchListener;
    /** The gesture handling built once the view has its size. */
    View.OnTouchListener gestureTouchListener;

    private final Semaphore drawLock = new Semaphore(0);
    private View.OnClickListener clickListener;
    private GestureTransformListener transformListener;
    private ImageGestureListener imageGestureListener;
    private GestureAnimationThread animationThread;
    private TransformThread transformThread;
    private boolean fillMode = false;
    private boolean laidOut = false;
    private float x;
    private float y;
    private float scale = 1f;
    private int viewWidth;
    private int viewHeight;

    public GestureImageView(Context context) {
        super(context);
        init();
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER);
        super.setOnTouchListener(new GestureImageViewTouchListener(this));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        customTouchListener = l;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        if (gestureTouchListener instanceof ImageTouchHandler) {
            ((ImageTouchHandler) gestureTouchListener).setClickListener(l);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        laidOut = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !laidOut) {
            setupImage();
        }
    }

    /**
     * Fits the picture into the view, centred, and builds the gesture handling for that size.
     */
    private void setupImage() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        int imageWidth = getImageWidth();
        int imageHeight = getImageHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float fitScale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        float fillScale = Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        scale = fillMode ? fillScale : fitScale;
        x = viewWidth / 2f;
        y = viewHeight / 2f;
        ImageTouchHandler controller = new ImageTouchHandler(this, viewWidth, viewHeight);
        // The touch handler snaps back to the first scale in fill mode, else to the second.
        controller.setFitScale(fillMode ? fillScale : fitScale);
        controller.setFitScaleVertical(fitScale);
        controller.setCanvasWidth(viewWidth);
        controller.setCanvasHeight(viewHeight);
        controller.setMinScale(fitScale / 2f);
        controller.setMaxScale(Math.max(fillScale, fitScale) * 5f);
        controller.setClickListener(clickListener);
        gestureTouchListener = controller;
        laidOut = true;
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || !laidOut) {
            super.onDraw(canvas);
        } else {
            int imageWidth = getImageWidth();
            int imageHeight = getImageHeight();
            drawable.setBounds(0, 0, imageWidth, imageHeight);
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(scale, scale);
            canvas.translate(-imageWidth / 2f, -imageHeight / 2f);
            drawable.draw(canvas);
            canvas.restore();
        }
        if (drawLock.availablePermits() <= 0) {
            drawLock.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animationThread != null) {
            animationThread.quit();
            animationThread = null;
        }
        if (transformThread != null) {
            transformThread.terminate();
            transformThread = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Waits until the view has drawn since the last call; false when the time ran out.
     */
    public boolean waitForDraw(long timeoutMs) throws InterruptedException {
        return drawLock.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void redraw() {
        postInvalidate();
    }

    public void animationStart(GestureAnimationStep step) {
        if (animationThread == null) {
            animationThread = new GestureAnimationThread(this, "GestureImageViewAnimator");
            animationThread.start();
        }
        animationThread.startAnimation(step);
    }

    public void animationStop() {
        if (animationThread != null) {
            animationThread.pause();
        }
    }

    public void startAnimation(Transformer transformer) {
        if (transformThread == null) {
            transformThread = new TransformThread(this, "GestureImageViewTransformer");
            transformThread.start();
        }
        transformThread.setTransformer(transformer);
    }

    public void stopAnimation() {
        if (transformThread != null) {
            transformThread.pauseAnimating();
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getImageX() {
        return x;
    }

    public float getImageY() {
        return y;
    }

    public float getCenterX() {
        return viewWidth / 2f;
    }

    public float getCenterY() {
        return viewHeight / 2f;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public int getImageWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public int getImageHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public int getScaledWidth() {
        return Math.round(getImageWidth() * scale);
    }

    public int getScaledHeight() {
        return Math.round(getImageHeight() * scale);
    }

    /**
     * The device orientation (1 portrait, 2 landscape).
     */
    public int getOrientationMode() {
        return getResources().getConfiguration().orientation;
    }

    public int getOrientation() {
        return getOrientationMode();
    }

    /**
     * Whether the picture fills the view (else it fits inside it).
     */
    public boolean isFillMode() {
        return fillMode;
    }

    public boolean isFitToWidth() {
        return fillMode;
    }

    public void setFillMode(boolean fillMode) {
        this.fillMode = fillMode;
        laidOut = false;
        requestLayout();
    }

    public GestureTransformListener getTransformListener() {
        return transformListener;
    }

    public void setTransformListener(GestureTransformListener transformListener) {
        this.transformListener = transformListener;
    }

    public ImageGestureListener getImageGestureListener() {
        return imageGestureListener;
    }

    public void setImageGestureListener(ImageGestureListener imageGestureListener) {
        this.imageGestureListener = imageGestureListener;
    }
}
