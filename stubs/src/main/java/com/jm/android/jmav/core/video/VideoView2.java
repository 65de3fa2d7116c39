package com.jm.android.jmav.core.video;
/* Stand-in for the Tencent AV SDK's GL video view (not served by any registry): the renderer is not rebuilt; this view keeps the member id it is bound to, its type, z-order and render listener, and draws nothing. */

import android.content.Context;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLView;

public class VideoView2 extends GLView {

    private final Context context;
    private final GraphicRendererMgr renderer;
    private String viewId;
    private int videoSrcType;
    private int type;
    private int zOrder;
    private boolean reusable;
    private boolean paused;
    private YUVTexture.GLRenderListener renderListener;

    public VideoView2(Context context, GraphicRendererMgr renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void bind(String id, int videoSrcType) {
        this.viewId = id;
        this.videoSrcType = videoSrcType;
        this.paused = false;
    }

    public String getViewId() {
        return viewId;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setRenderListener(YUVTexture.GLRenderListener listener) {
        this.renderListener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        paused = true;
    }

    /** A reusable view drops its binding, so the pool can hand it to the next id. */
    public void release() {
        if (reusable) {
            viewId = null;
        }
    }
}
