/*
 * Attaches the pip touch listener only while the pip is still bound, so running after an unbind
 * does nothing.
 */
package com.jm.android.jmav.core.display;

class TouchListenerBinder implements Runnable {
    final PipPipe pip;

    TouchListenerBinder(PipPipe pip) {
        this.pip = pip;
    }

    @Override
    public void run() {
        if (pip.isBound()) {
            pip.view.setOnTouchListener(pip.touchListener);
        }
    }
}
