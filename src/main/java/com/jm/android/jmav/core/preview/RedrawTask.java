/*
 * Invalidates a VideoView and reposts the view's redrawTask on its GL root view every 80 ms, and
 * stops once the view has no root.
 */
package com.jm.android.jmav.core.preview;

import com.tencent.av.opengl.ui.GLRootView;

class RedrawTask implements Runnable {

    final VideoView view;

    RedrawTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GLRootView root = view.getGLRootView();
        if (root != null) {
            view.invalidate();
            // It reposts view.redrawTask, not this instance.
            root.postDelayed(view.redrawTask, 80);
        }
    }

}
