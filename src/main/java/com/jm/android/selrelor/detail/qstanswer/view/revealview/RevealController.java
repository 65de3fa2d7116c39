package com.jm.android.selrelor.detail.qstanswer.view.revealview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RevealController {

    private final RevealStrategy strategy;

    /**
     * Reveal state per child, looked up by applyReveal. RevealAnimatorListener removes entries
     * when an animation ends or is cancelled.
     */
    final Map<View, RevealState> viewStates = new HashMap<>();

    /**
     * The same states keyed by their animator, so listener callbacks can reach a state from the
     * Animator alone.
     */
    final Map<Animator, RevealState> animatorStates = new HashMap<>();

    /** Supports {@link android.animation.ObjectAnimator} update for supportCircularReveal property. */
    public static final CircularRevealProperty circularRevealProperty
            = new CircularRevealProperty();

    private static final class CircularRevealProperty extends Property<RevealState, Float> {
        CircularRevealProperty() {
            super(Float.class, "supportCircularReveal");
        }

        /**
         * Invalidating the target after each radius change makes the next frame redraw with the
         * new circle.
         */
        public void setRadius(RevealState object, Float radius) {
            object.radius = radius;
            // Notifying update
            object.target.invalidate();
        }

        public Float getRadius(RevealState object) {
            return object.getRadius();
        }

        @Override public Float get(RevealState object) {
            return getRadius(object);
        }

        @Override public void set(RevealState object, Float value) {
            setRadius(object, value);
        }
    }

    private final AnimatorListenerAdapter animatorListener = new RevealAnimatorListener(this);

    public RevealController(RevealStrategy strategy) {
        this.strategy = strategy;
    }

    public RevealController() {
        this(new CircleClipStrategy());
    }

    /**
     * Returns the {@link com.jm.android.selrelor.detail.qstanswer.view.revealview.RevealController.RevealState} of <var>anim</var>.
     */
    protected final RevealState getRevealState(Animator anim) {
        // Null for an animator with no registered state.
        return animatorStates.get(anim);
    }

    public static final class RevealState {

        private static final Paint debugPaint;

        static {
            debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            debugPaint.setColor(0xff00ff00);
            debugPaint.setStyle(Paint.Style.FILL);
            debugPaint.setStrokeWidth(2);
        }

        View target;  // The View to be revealed.
        int centerX;  // The x of circle center.
        int centerY;  // The y of circle center.
        float radius; // The radius of the circle.

        boolean visible;  // Set while the reveal animation is running.

        /**
         * Returns the radius of the reveal circle.
         */
        public float getRadius() {
            return radius;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Applies the reveal to the <var>canvas</var> by <var>target</var>'s reveal state, if it has one.
     * @param canvas The canvas being drawn to.
     * @param target The target view to set up clip region for.
     * @return The result of the strategy's clip, or false if no active reveal state exists.
     */
    public final boolean applyReveal(Canvas canvas, View target) {
        final RevealState state = viewStates.get(target);
        if (state == null) {
            return false;
        }
        // A state must belong to the view it is stored under. A mismatch throws rather than
        // clipping the wrong child.
        if (state.target != target) {
            throw new IllegalStateException("Inconsistency detected, contains incorrect target view");
        }
        // Registered but not started yet: no clip is applied, and the child draws normally.
        if (!state.visible) {
            return false;
        }
        return strategy.clip(canvas, target, state);
    }

    interface RevealStrategy {

        /**
         * Performs reveal by <var>strategy</var>.
         * @param canvas The canvas being drawn.
         * @param target The target will be drawn.
         * @param state The reveal state of <var>target</var>.
         * @return Whether the target view remains visible after performing clip the canvas.
         */
        boolean clip(Canvas canvas, View target, RevealState state);
    }

    public static class CircleClipStrategy implements RevealStrategy {

        /**
         * One path is reused across draws and reset before each circle, so drawing a frame
         * allocates nothing here.
         */
        private final Path path = new Path();

        private Region.Op clipOp = Region.Op.REPLACE;

        @Override
        public boolean clip(Canvas canvas, View target, RevealState state) {
            path.reset();
            // The center is in parent coordinates, the child's x/y plus the state's offset. A
            // child at x=100 with centerX=20 gives center x=120.
            path.addCircle(
                    target.getX() + state.centerX, target.getY() + state.centerY,
                    state.radius, Path.Direction.CW);
            // Before API 28, REPLACE makes the circle the whole clip instead of intersecting it with
            // the current clip. From API 28 the circle is intersected with the current clip.
            if (Build.VERSION.SDK_INT >= 28) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, clipOp);
            }
            // invalidateOutline exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                target.invalidateOutline();
            }
            // Always false, so RevealFrameLayout.drawChild returns false for every clipped child.
            return false;
        }
    }

}
