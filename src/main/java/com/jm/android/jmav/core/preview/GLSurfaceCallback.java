/*
 * Connects the preview group's surface lifecycle to its renderer. On creation it passes the
 * owner's renderer manager and stored holder to the core. On change it fixes the buffer size to
 * the new width and height, and on destruction it only logs.
 */
package com.jm.android.jmav.core.preview;

import android.view.SurfaceHolder;

import com.jm.android.jmav.core.JavLogger;

class GLSurfaceCallback implements SurfaceHolder.Callback {
    final JavPreviewGroup owner;

    GLSurfaceCallback(JavPreviewGroup owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        JavLogger.debug("JavCore.JavGLViewGroup", "surfaceCreated");
        // The owner's stored holder is passed rather than the callback argument.
        this.owner.core.a(this.owner.rendererMgr, this.owner.surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        JavLogger.debug("JavCore.JavGLViewGroup", "surfaceChanged");
        // The size is fixed only while a surface exists.
        if(holder.getSurface() != null) {
            holder.setFixedSize(width, height);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        JavLogger.debug("JavCore.JavGLViewGroup", "surfaceDestroyed");
    }
}
