/*
 * Shows one GL video view per member id inside a GL root view, and sets up a 1x1 camera surface
 * whose holder is handed to the context as the render target. The constructor makes this group the
 * root view's content pane, has the pool pre-create two views as children, and registers the
 * surface callback. addVideoView takes a view from the pool, binds it and reports its first
 * rendered frame through the event logger. Ids are held in two maps, one for views and one for
 * first-frame state. Per-id setters ignore ids that are not currently added. After destroy the
 * renderer and root view are null.
 */
package com.jm.android.jmav.core.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.view.custom.JavSurface;
import com.jm.android.selrelor.R;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class JavGLViewGroup extends GLViewGroup {
    private JavContext javContext;
    private GLRootView glRootView = null;
    private GraphicRendererMgr renderer;
    private JavSurface surfaceView = null;
    private Context context;
    private SurfaceHolder surfaceHolder;

    /**
     * Whichever comes last, surfaceCreated here or startPreview, hands the renderer and holder to
     * the context, so preview starts even when startPreview ran before the surface existed.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            JavLogger.debug("JavCore.JavGLViewGroup", "surfaceCreated");
            javContext.setRenderTarget(renderer, surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            JavLogger.debug("JavCore.JavGLViewGroup", "surfaceChanged");
            if (holder.getSurface() != null) {
                // Fixes the surface buffer size to the reported width and height.
                holder.setFixedSize(width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            JavLogger.debug("JavCore.JavGLViewGroup", "surfaceDestroyed");
        }
    };

    /**
     * Maps each added id to its view; a view stays here until removeVideoView or
     * releaseAllVideoViews.
     */
    private HashMap<String, VideoView2> videoViews = new HashMap<>();
    /**
     * Per id: false until the first frame is reported, then true.
     */
    private HashMap<String, Boolean> renderCompleted = new HashMap<>();
    private VideoViewPool viewPool;
    private PlayerControl.EventLogger renderCallback;

    /**
     * rootView must contain both the GL root view and the JavSurface under the looked-up ids, or
     * the casts and later calls fail.
     */
    public JavGLViewGroup(JavContext javContext, ViewGroup rootView, PlayerControl.EventLogger renderCallback) {
        super();
        this.javContext = javContext;
        renderer = GraphicRendererMgr.getInstance();
        glRootView = (GLRootView) rootView.findViewById(R.id.av_video_glview);
        this.renderCallback = renderCallback;
        context = this.javContext.getContext().getApplicationContext();
        surfaceView = (JavSurface) rootView.findViewById(R.id.surface);
        viewPool = new VideoViewPool(2, context, renderer);
        // Must precede any addView use, so pool views become children drawn by the root view.
        glRootView.setContentPane(this);
        initCameraSurface();
    }

    public void startPreview() {
        // The self id is the live client id with "_1" appended, e.g. "abc" becomes "abc_1".
        renderer.setSelfId(VideoMemberRegistry.selfMemberInfo.getLiveClientId() + "_1");
        // If the surface is not ready yet, surfaceCreated sets the render target later.
        if (surfaceView.isReady()) {
            javContext.setRenderTarget(renderer, surfaceHolder);
        }
    }

    public boolean isSurfaceReady() {
        return surfaceView.isReady();
    }

    /**
     * Does nothing for an id already added; callers pass a non-empty id, since acquireView returns
     * null for an empty one.
     */
    public void addVideoView(final String id) {
        if (videoViews.get(id) == null) {
            final VideoView2 glVideoView = viewPool.acquireView(id);
            glVideoView.setVisibility(GLView.VISIBLE);
            glVideoView.bind(id, 1);
            glVideoView.setRenderListener(new YUVTexture.GLRenderListener() {

                @Override
                public void onRenderInfoNotify(int width, int height, int rotate) {
                    // Report the first rendered frame for this id once each time it is added
                    if (renderCompleted.get(id) != null && !renderCompleted.get(id)) {
                        renderCompleted.put(id, true);
                        if (renderCallback != null) {
                            renderCallback.logEvent(4099, 0, id, "onRenderComplete");
                        }
                    }
                }

                @Override
                public void onRenderFrame() {

                }

                @Override
                public void onRenderReset() {

                }

                @Override
                public void onRenderFlush() {

                }

            });
            videoViews.put(id, glVideoView);
            // An id added again after removeVideoView starts unreported, so its first frame is
            // reported again.
            renderCompleted.put(id, false);
        }
    }

    /**
     * Ignores unknown ids; the view remains in the pool list and among this group's children.
     */
    public void removeVideoView(String id) {
        if (videoViews.get(id) != null) {
            VideoView2 glVideoView = videoViews.get(id);
            glVideoView.pause();
            glVideoView.stop();
            glVideoView.release();
            videoViews.remove(id);
        }
    }

    /**
     * Like the other per-id setters below, this does nothing for an id not currently added.
     */
    public void setVideoVisibility(String id, int visibility) {
        if (videoViews.get(id) != null) {
            videoViews.get(id).setVisibility(visibility);
        }
    }

    public void setVideoType(String id, int type) {
        if (videoViews.get(id) != null) {
            videoViews.get(id).setType(type);
        }
    }

    public void setVideoEnabled(String id, boolean enabled) {
        if (videoViews.get(id) != null) {
            videoViews.get(id).setEnabled(enabled);
        }
    }

    public void setVideoZOrder(String id, int z) {
        if (videoViews.get(id) != null) {
            videoViews.get(id).setZOrder(z);
        }
    }

    public void layoutVideoView(String id, Rect r) {
        if (videoViews.get(id) != null) {
            // The Rect's left, top, right and bottom are passed straight through as layout bounds.
            videoViews.get(id).layout(r.left, r.top, r.right, r.bottom);
        }
    }

    /**
     * Converts the window-style params into RelativeLayout params for the surface and registers
     * the callback; errors are only logged, so construction still completes.
     */
    @SuppressLint("RtlHardcoded")
    private void initCameraSurface() {
        JavLogger.debug("JavCore.JavGLViewGroup", "initCameraPreview");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.flags = 776;
        layoutParams.format = -3;
        layoutParams.windowAnimations = 0;
        layoutParams.gravity = 51;
        try {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        } catch (IllegalStateException e) {
            JavLogger.error("JavCore.JavGLViewGroup", "add camera surface view fail: IllegalStateException." + e);
        } catch (Exception e) {
            JavLogger.error("JavCore.JavGLViewGroup", "add camera surface view fail." + e);
        }
    }

    @Override
    public void setRotation(int rotation) {
        // context is set in the constructor, so this check only skips rotation before it is
        // assigned.
        if (this.context != null) {
            switch (rotation) {
                case 0:
                case 90:
                case 180:
                case 270:
                    // Only 0, 90, 180 and 270 rotate the children; after the loop the case falls
                    // into default and returns, and any other value is ignored.
                    for (int i = 0; i < this.getChildCount(); i++) {
                        GLView v = this.getChild(i);
                        if (v != null) {
                            v.setRotation(rotation);
                        }
                    }

                default:
                    return;
            }
        }
    }


    public void resume() {
        if (glRootView != null) {
            glRootView.onResume();
        }
        // Each resume resets every child to rotation 0.
        setRotation(0);
    }

    public void pause() {
        if (glRootView != null) {
            glRootView.onPause();
        }
    }

    /**
     * Keeps surfaceCreated from setting a render target after destroy has nulled the renderer.
     */
    private void removeSurfaceCallback() {
        try {
            surfaceView.getHolder().removeCallback(this.surfaceCallback);
        } catch (Exception e) {
            JavLogger.warn("JavCore.JavGLViewGroup", "remove camera view fail.", e);
        }
    }

    public void releaseAllVideoViews() {
        for (String key : videoViews.keySet()) {
            VideoView2 tmp = videoViews.get(key);
            if (tmp != null) {
                // The listener is cleared first so no render-complete event fires while the views
                // are torn down.
                tmp.setRenderListener(null);
                tmp.pause();
                tmp.release();
                tmp.stop();
                tmp.setVisibility(GLView.INVISIBLE);
            }
        }
        // Clearing both maps lets every id be added again from scratch and report its first frame
        // anew.
        videoViews.clear();
        renderCompleted.clear();
    }

    /**
     * Order matters: the surface callback goes first, then children and content pane, then the
     * fields; afterwards only pause and resume, which check glRootView, stay usable.
     */
    public void destroy() {
        JavLogger.debug("JavCore.JavGLViewGroup", "onDestroy");
        removeSurfaceCallback();
        removeAllView();
        glRootView.setContentPane(null);
        renderer = null;
        glRootView = null;
    }

    /**
     * Holds every view ever created for this group; the list never shrinks, and each view is also
     * a child of the outer group.
     */
    private class VideoViewPool {
        private Context context;
        private GraphicRendererMgr renderer;
        private ArrayList<VideoView2> views = new ArrayList<>();

        VideoViewPool(int count, Context context, GraphicRendererMgr renderer) {
            this.context = context;
            this.renderer = renderer;
            // Pre-creates count views, each marked reusable and given type 4, so the first ids
            // need no allocation.
            for (int i = 0; i < count; i++) {
                VideoView2 glVideoView = new VideoView2(context, renderer);
                glVideoView.setReusable(true);
                glVideoView.setType(4);
                views.add(glVideoView);
                JavGLViewGroup.this.addView(glVideoView);
            }
        }

        // Prefers a view already bound to the id, then an unbound one, else creates a new view
        VideoView2 acquireView(String id) {
            // Example: with pool view ids "a" and empty, acquireView("a") returns the first,
            // acquireView("b") the second; an empty id returns null.
            VideoView2 ret = null;
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < views.size(); i++) {
                    if (!TextUtils.isEmpty(views.get(i).getViewId()) && views.get(i).getViewId().equals(id)) {
                        ret = views.get(i);
                        break;
                    }
                }

                if (ret == null) {
                    for (int i = 0; i < views.size(); i++) {
                        if (TextUtils.isEmpty(views.get(i).getViewId())) {
                            ret = views.get(i);
                            break;
                        }
                    }
                }

                // Unlike the pre-created views, a view made here is not marked reusable or given a
                // type.
                if (ret == null) {
                    ret = new VideoView2(context, renderer);
                    JavGLViewGroup.this.addView(ret);
                    views.add(ret);
                }
            }
            return ret;
        }
    }
}
