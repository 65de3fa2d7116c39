/*
 * Receives YUV texture render callbacks for one VideoView, invalidates the view and forwards each
 * callback to the view's extraListener when one is set. Reset and flush clear the view's frames
 * before the redraw.
 */
package com.jm.android.jmav.core.preview;

import com.tencent.av.opengl.texture.YUVTexture;

class ViewRenderListener implements YUVTexture.GLRenderListener {

    final VideoView view;

    ViewRenderListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onRenderFrame() {
        view.invalidate();
        if (view.extraListener != null) {
            view.extraListener.onRenderFrame();
        }
    }

    @Override
    public void onRenderReset() {
        view.clearFrames();
        view.invalidate();
        if (view.extraListener != null) {
            view.extraListener.onRenderReset();
        }
    }

    @Override
    public void onRenderFlush() {
        view.clearFrames();
        view.invalidate();
        if (view.extraListener != null) {
            view.extraListener.onRenderFlush();
        }
    }

    @Override
    public void onRenderInfoNotify(int width, int height, int avRotorientation) {
        // The texture takes the reported width and height before the view is invalidated, and only
        // then is the size passed on to extraListener.
        view.texture.setTextureSize(width, height);
        view.invalidate();
        if (view.extraListener != null) {
            view.extraListener.onRenderInfoNotify(width, height, avRotorientation);
        }
    }

}
