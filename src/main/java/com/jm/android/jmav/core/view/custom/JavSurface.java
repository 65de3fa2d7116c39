/*
 * A transparent SurfaceView, drawn as a media overlay, that tracks whether its surface currently
 * exists. The flag is set in surfaceCreated and cleared in surfaceDestroyed, and callers poll
 * isReady before drawing.
 */
package com.jm.android.jmav.core.view.custom;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class JavSurface extends SurfaceView {

    /**
     * False until the holder reports creation, and false again after destruction; surfaceChanged
     * leaves it untouched.
     */
    private boolean ready = false;

    public JavSurface(Context context) {
        this(context, null);
    }

    public JavSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JavSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent pixel format with media-overlay Z order lets content beneath this surface
        // show through wherever nothing is drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderMediaOverlay(true);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                ready = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                ready = false;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
