/*
 * Runnable that detaches a finished heart view from its LayoutAnimation parent, clears the
 * listener's reference to it, then asks for a redraw from any thread.
 */
package com.jm.android.jmav.views;

class ClearViewRunnable implements Runnable {
    final LayoutAnimation.HeartAnimatorListener item;

    ClearViewRunnable(LayoutAnimation.HeartAnimatorListener item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.layoutAnimation.removeView(item.target);
        item.target = null;
        item.layoutAnimation.postInvalidate();
    }
}
