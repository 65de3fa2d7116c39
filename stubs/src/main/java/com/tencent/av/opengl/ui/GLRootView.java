package com.tencent.av.opengl.ui;
/* Stand-in for the Tencent AV SDK's GL root surface (not served by any registry): the renderer is not rebuilt; this surface only holds the content pane the live-room code hands it. */

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLRootView extends GLSurfaceView {

    private GLView contentPane;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPane(GLView contentPane) {
        this.contentPane = contentPane;
    }

    public GLView getContentPane() {
        return contentPane;
    }
}
