/*
 * Background thread that drives a Transformer frame by frame on a GestureImageView, then sleeps
 * until told to animate again. Each frame passes the time since the previous frame to
 * transformer.animate, asks the view to redraw, and waits for the draw before the next frame.
 * resumeAnimating and terminate wake the thread through notifyAll; pauseAnimating only clears the
 * flag.
 */
package com.jm.android.selrelor.views;

public class TransformThread extends Thread {

    private GestureImageView view;
    private Transformer transformer;
    private boolean running = false;
    private volatile boolean animating = false;
    private long lastTime = -1;

    public TransformThread(GestureImageView view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            // When animate returns false, this frame still redraws, and then the loop ends.
            while (animating && transformer != null) {
                long time = System.currentTimeMillis();
                if (!transformer.animate(view, time - lastTime)) {
                    animating = false;
                }
                view.redraw();
                lastTime = time;
                // Polls waitForDraw in 32 ms slices until the view reports a draw or the animation
                // is stopped. An interrupt ends the animation.
                while (animating) {
                    try {
                        if (view.waitForDraw(32L)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        animating = false;
                    }
                }
            }
            synchronized (this) {
                // Sleeps only when there is nothing to animate. Checking this under the lock keeps
                // a notifyAll from resumeAnimating or terminate from being missed.
                if (running && (!animating || transformer == null)) {
                    try {
                        wait();
                    } catch (InterruptedException e1) {
                        // woken early; the loop checks running again
                    }
                }
            }
        }
    }

    public synchronized void terminate() {
        running = false;
        animating = false;
        notifyAll();
    }

    /**
     * Pauses any current animation, swaps the transformer in, and resumes at once, so the new one
     * starts with a fresh time base.
     */
    public void setTransformer(Transformer animation) {
        if (animating) {
            pauseAnimating();
        }
        this.transformer = animation;
        resumeAnimating();
    }

    /**
     * Resets lastTime so the first delta after a resume counts from now, not from before the
     * pause.
     */
    public synchronized void resumeAnimating() {
        lastTime = System.currentTimeMillis();
        animating = true;
        notifyAll();
    }

    public void pauseAnimating() {
        animating = false;
    }
}
