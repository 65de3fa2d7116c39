/*
 * Hosts one GL video view per uid inside a GL root view, and wires a one-pixel camera surface for
 * local preview. The constructor finds the GL root and camera surface in the given layout. It then
 * pre-creates a pool of two video views as children, installs this group as the root's content
 * pane and registers the surface callback. addVideoView takes a view from the pool and keys it by
 * uid in videoViews. The setVideo* and removeVideoView calls only act on uids found there and
 * ignore the rest. resume and pause forward to the GL root view, and destroy detaches the surface
 * callback, the children and the content pane.
 */
package com.jm.android.jmav.core.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.event.EventListener;
import com.jm.android.jmav.core.view.custom.JavSurface;
import com.jm.android.selrelor.R;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class 大视频视图，视图分组
 */
public class JavPreviewGroup extends GLViewGroup {

    /**
     * Gets this group as its content pane in the constructor. destroy sets it to null, and resume
     * and pause check it for null.
     */
    private GLRootView rootView = null;
    private JavSurface cameraSurface = null;
    /**
     * Taken from cameraSurface in initCameraPreview and handed to core.setRenderTarget by
     * startPreview.
     */
    SurfaceHolder surfaceHolder = null;
    /**
     * Added to the camera surface holder in initCameraPreview and removed again in destroy through
     * removeCameraCallback.
     */
    private SurfaceHolder.Callback surfaceCallback = new GLSurfaceCallback(this);

    /**
     * 大小视频视图key-value
     */
    private HashMap<String, VideoView> videoViews = new HashMap<String, VideoView>();
    /**
     * Entries survive removeVideoView but are reset by addVideoView; only releaseAllViews clears them.
     */
    HashMap<String, Boolean> videoStates = new HashMap<>();

    EventListener.EventAdapter listener;
    private Context context;


    /**
     * 底层上下文对象
     */
    JavContext core;
    /**
     * Process-wide renderer manager singleton, shared with every pooled view and set to null by
     * destroy.
     */
    GraphicRendererMgr rendererMgr;

    /**
     * 构造函数
     *
     * @param control  底层核心上下文对象
     * @param root     自定义方案根布局
     * @param listener 底层回调
     */
    public JavPreviewGroup(JavContext control, ViewGroup root, EventListener.EventAdapter listener) {
        core = control;
        rendererMgr = GraphicRendererMgr.getInstance();

        // The root layout must contain both av_video_glview and surface ids of these types,
        // otherwise the cast or later calls fail.
        rootView = (GLRootView) root.findViewById(R.id.av_video_glview);
        this.listener = listener;
        // Holds the application context rather than the caller's, and gives it to every pooled
        // view. setRotation also uses it as a non-null guard.
        context = control.getContext().getApplicationContext();
        cameraSurface = (JavSurface) root.findViewById(R.id.surface);


        // The pool is built before setContentPane, and its constructor adds its two views as
        // children of this group right away.
        pool = new ViewPool(2, context, rendererMgr);//视图池(大小值表示缓存2个视图)
        rootView.setContentPane(this);//重要 不然GLSurfaceView不渲染

        initCameraPreview();

    }

    public void startPreview() {
        // The renderer self id is the self member's live client id with "_1" appended, for example
        // "1234_1" for id "1234".
        rendererMgr.setSelfId(VideoMemberRegistry.selfMemberInfo.getLiveClientId() + "_1");//实例id
        // When the surface is not ready yet, this call sets no render target.
        if (cameraSurface.isReady()) {
            core.setRenderTarget(rendererMgr, surfaceHolder);
        }
    }


    public boolean isSurfaceReady() {
        return cameraSurface.isReady();
    }

    /**
     * Does nothing for a uid that already has a view, so a second addVideoView("a") keeps the
     * first view and its listener.
     */
    public void addVideoView(String uid) {
        if (videoViews.get(uid) == null) {
            VideoView view = pool.obtainView(uid);//这个地方其实是需要UID字段传入的
            view.setVisibility(0);
            view.init(uid, 1);
            view.setRenderInfoListener(new GLRenderInfoListener(this, uid));
            videoViews.put(uid, view);
            // A uid added again after removeVideoView starts unreported, so its first frame is
            // reported again.
            videoStates.put(uid, false);
        }
    }

    public void removeVideoView(String uid) {
        if (videoViews.get(uid) != null) {
            // Frames are cleared and the view released and destroyed before the mapping is
            // dropped. videoStates keeps its entry for the uid.
            VideoView view = videoViews.get(uid);
            view.clearFrames();
            view.release();
            view.destroy();
            videoViews.remove(uid);
        }
    }

    /**
     * This and the following setters change only views already in videoViews, and silently skip
     * unknown uids.
     */
    public void setVideoVisibility(String uid, int visibility) {
        if (videoViews.get(uid) != null) {
            videoViews.get(uid).setVisibility(visibility);
        }
    }

    public void setVideoRenderMode(String uid, int mode) {
        if (videoViews.get(uid) != null) {
            videoViews.get(uid).setRenderMode(mode);
        }
    }


    public void setVideoEnabled(String uid, boolean enabled) {
        if (videoViews.get(uid) != null) {
            videoViews.get(uid).setActive(enabled);
        }
    }

    public void setVideoZOrder(String uid, int order) {
        if (videoViews.get(uid) != null) {
            videoViews.get(uid).setZOrder(order);
        }
    }

    public void setVideoBounds(String uid, Rect bounds) {
        if (videoViews.get(uid) != null) {
            // Rect fields are passed as left, top, right, bottom, which are edges and not a width
            // and height.
            videoViews.get(uid).layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * Lays the camera surface out at 1x1 pixels in the top-left corner, so it is present for the
     * camera without taking visible space.
     */
    @SuppressLint("RtlHardcoded")
    private void initCameraPreview() {
        JavLogger.info("JavCore.JavGLViewGroup", "initCameraPreview");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        try {


            surfaceHolder = cameraSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            // SURFACE_TYPE_PUSH_BUFFERS is deprecated and has no effect on Android 3.0 and later,
            // where the type is set automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            cameraSurface.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));

        } catch (IllegalStateException e) {
            JavLogger.warn("JavCore.JavGLViewGroup", "add camera surface view fail: IllegalStateException." + e);
        } catch (Exception e) {
            JavLogger.warn("JavCore.JavGLViewGroup", "add camera surface view fail." + e);
        }
    }

    @Override
    public void setRotation(int rotation) {

        if (context != null) {

            // Only right angles are applied. A value such as 45 changes nothing, while 90 rotates
            // every current child, idle pooled views included.
            switch (rotation) {
                case 0:
                case 90:
                case 180:
                case 270:
                    for (int i = 0; i < getChildCount(); i++) {
                        GLView view = getChild(i);
                        if (view != null) {
                            view.setRotation(rotation);
                        }
                    }
                    break;
            }
        }
    }

    public void resume() {
        //重要 不然GLSurfaceView不会启动(重载了onResume)
        if (rootView != null) {
            rootView.onResume();
        }
        // Each resume resets the children's rotation to 0.
        setRotation(0);
    }

    public void pause() {
        //重要 不然GLSurfaceView不会暂停(重载了onPause)
        if (rootView != null) {
            rootView.onPause();
        }
    }

    private void removeCameraCallback() {
        try {
            cameraSurface.getHolder().removeCallback(surfaceCallback);
        } catch (Exception e) {
            JavLogger.error("JavCore.JavGLViewGroup", "remove camera view fail.", e);
        }
    }

    /**
     * Unlike removeVideoView, this detaches each view's render info listener before clearing
     * frames. It also clears videoStates, so every uid added later reports its first frame again.
     */
    public void releaseAllViews() {
        for (String uid : videoViews.keySet()) {


            VideoView view = videoViews.get(uid);
            if (view != null) {
                view.setRenderInfoListener(null);
                view.clearFrames();
                view.destroy();
                view.release();
                view.setVisibility(1);

            }
        }
        videoViews.clear();
        videoStates.clear();
    }


    /**
     * Takes the surface callback off first, then removes all child views, then detaches the
     * content pane and drops the renderer and root references.
     */
    public void destroy() {
        JavLogger.info("JavCore.JavGLViewGroup", "onDestroy");
        removeCameraCallback();
        // release glview
        removeAllView();


        rootView.setContentPane(null);
        rendererMgr = null;
        rootView = null;
    }

    private ViewPool pool;

    /**
     * Reuses video views per uid. Each view it creates is appended to views and also added as a
     * child of the enclosing group.
     */
    private class ViewPool {

        private GraphicRendererMgr rendererMgr;
        private Context context;
        private ArrayList<VideoView> views = new ArrayList<>();

        ViewPool(int defaultCount, Context context, GraphicRendererMgr rendererMgr) {
            this.context = context;
            this.rendererMgr = rendererMgr;

            // With the default count of 2, two views are created, marked pooled and given render
            // mode 4 before any uid asks for one.
            for (int i = 0; i < defaultCount; i++) {
                VideoView view = new VideoView(this.context, this.rendererMgr);
                view.setPooled(true);
                view.setRenderMode(4);
                views.add(view);
                addView(view);//在缓冲池中创建可用的view添加到父布局
            }
        }

        //如果视图池中已经有配对的直接使用,如果没有则取出一个空闲的,都没有则新建一个
        VideoView obtainView(String uid) {


            VideoView v = null;
            // A null or empty uid skips all three passes and returns null. Example: if the views
            // hold ids "a" and "", then "a" returns the first view, "b" returns the second, and
            // "c" creates a third.
            if (!TextUtils.isEmpty(uid)) {
                for (int i = 0; i < views.size(); i++) {

                    if (!TextUtils.isEmpty(views.get(i).getViewId())) {

                        if (views.get(i).getViewId().equals(uid)) {

                            v = views.get(i);
                            break;
                        }
                    }
                }


                if (v == null) {
                    for (int i = 0; i < views.size(); i++) {
                        if (TextUtils.isEmpty(views.get(i).getViewId())) {
                            // 找到一个空闲view
                            v = views.get(i);
                            break;
                        }
                    }
                }

                if (v == null) {
                    // A view created here is not marked pooled and gets no render mode, unlike
                    // those built in the constructor.
                    v = new VideoView(context, rendererMgr);
                    addView(v);
                    views.add(v);
                }
            }

            return v;
        }

    }
}
