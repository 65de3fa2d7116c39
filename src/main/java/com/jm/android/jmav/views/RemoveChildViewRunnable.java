/*
 * Removes a finished heart view from its LayoutAnimation, clears the listener's reference to it,
 * and requests a redraw usable from any thread.
 */
package com.jm.android.jmav.views;

class RemoveChildViewRunnable implements Runnable {
    final LayoutAnimation.HeartEndListener holder;

    RemoveChildViewRunnable(LayoutAnimation.HeartEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.animation.removeView(holder.view);
        holder.view = null;
        holder.animation.postInvalidate();
    }
}
