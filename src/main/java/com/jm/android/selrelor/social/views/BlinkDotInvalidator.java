/*
 * Runnable that invalidates the held BlinkDotView, so running or posting it asks for a redraw.
 */
package com.jm.android.selrelor.social.views;

class BlinkDotInvalidator implements Runnable {
    final BlinkDotView view;

    BlinkDotInvalidator(BlinkDotView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
