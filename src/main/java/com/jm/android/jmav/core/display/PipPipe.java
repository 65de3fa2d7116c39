/*
 * Floating-window controller that shows the shared live view in a small window above other apps.
 * The constructor prepares window params sized from dimension resources and anchored top-right.
 * bindView() adds the view through the window manager, registers a screen-state receiver and a
 * message handler, and sizes the main GL view to the window. unbindView() undoes this and then
 * either disables video first or goes straight to removeViewDelayed(), depending on a member
 * permission. setViewVisibility() hides the window by shrinking it to 1×1 pixels and restores the
 * full size when shown.
 */
package com.jm.android.jmav.core.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * 展示管道，展示控制器，悬浮窗口显示
 */
public class PipPipe extends AbsController {

    /**
     * Registered in bindView and unregistered in unbindView, and both happen only on KitKat and
     * above, so the two calls stay paired.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private Handler messageHandler = new PipMessageHandler(this, Looper.getMainLooper());
    /**
     * Cached shared view for the current tag. setTag fills it, and each method that needs it
     * recreates it from the factory if it is still null.
     */
    AbsAvView view;
    float downX;
    float downY;
    float downRawX;
    float downRawY;
    View.OnTouchListener touchListener = new PipTouchListener(this);
    /**
     * Pixel size of the visible window. setViewVisibility restores width and height to these
     * values after a hide.
     */
    int pipHeight = SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_height);
    int statusBarHeight = ScreenUtil.getStatusBarHeight(SelreLorApplication.appContext);
    /**
     * 窗口管理器
     */
    protected WindowManager windowManager = (WindowManager) SelreLorApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = ScreenUtil.getScreenWidth(SelreLorApplication.appContext);
    int pipWidth = SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_width);
    /**
     * One params instance serves both the window attach in bindView and every later
     * updateViewLayout, so changes made to it persist for the window's lifetime.
     */
    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    public PipPipe() {
        // Window type by SDK level: TYPE_TOAST from KitKat through N, and TYPE_PHONE both above N
        // and below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            else
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        windowParams.format = PixelFormat.OPAQUE;
        // Not touch-modal and not focusable, so touches outside the window and key input still
        // reach whatever is underneath. Keep-screen-on holds the display awake while the window is
        // attached.
        windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With TOP|RIGHT gravity, x and y are offsets from the top-right corner, so 0,0 puts the
        // window flush in that corner.
        windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = pipWidth;
        windowParams.height = pipHeight;
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
        // Caches the view as soon as the tag is known, so later methods normally find it non-null.
        view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
    }

    @Override
    public void bindView(AbsController.ResultCallback callback, ViewManager viewManager, ViewGroup.LayoutParams param) {
        // The caller's view manager and params are ignored: the window manager and this pipe's
        // window params are always used. The caller's callback is answered only at the end, with
        // 0.
        super.bindView(null, windowManager, windowParams);

        if (view == null)
            view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        view.sendDelayedMessage(8, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            SelreLorApplication.appContext.registerReceiver(screenReceiver, filter);
        }
        view.addHandler(messageHandler);
        view.setVCLayerViewVisibility(View.GONE);
        // Touch handling is attached 1300 ms later, through a task posted on the view, rather than
        // during binding.
        view.postDelayed(new TouchListenerBinder(this), 1300);
        view.setSelfOrientationListenerEnable(true);
        view.setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
        // The other member's GL view is hidden only when a client id is set for that member.
        // PipMessageHandler hides it again if the id shows up in a member-list message.
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            view.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
        }
        // The main GL view is sized to the same resource width and height as the window, with its
        // origin at 0,0.
        view.setSpecifiedMainGLViewSize(
                new Rect(0, 0,
                        SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_width),
                        SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_height)
                ),
                null
        );
        view.setCloseButtonVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void unbindView(ResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This relies on bindView having run first. Android throws IllegalArgumentException
            // when unregistering a receiver that is not registered.
            SelreLorApplication.appContext.unregisterReceiver(screenReceiver);
        }
        if (view == null)
            view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        view.removeHandler(messageHandler);
        view.setSelfOrientationListenerEnable(false);
        // When the self member holds the permission bit tested here, video is disabled first and
        // PreviewReadyCallback continues with the caller's callback. Otherwise teardown goes
        // straight to removeViewDelayed().
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            view.enableVideo(false, new PreviewReadyCallback(this, callback));
        } else {
            removeViewDelayed(callback);
        }
        // This runs before either asynchronous path finishes, so the close button disappears
        // immediately.
        view.setCloseButtonVisibility(View.GONE);
    }

    @Override
    public void start(Object... args) {
        AbsAvView view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        // Uses the same Boolean flag as ActivityPipe.start(). True adds a long toast, and the
        // stream is stopped in both cases.
        if (args != null && args.length > 0 && (Boolean) args[0]) {
            Toast.makeText(view.getContext(), "直播结束了哦", Toast.LENGTH_LONG).show();
        }
        view.stopLive();
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.PIP;
    }

    @Override
    public void setViewVisibility(int visibility) {
        // Does nothing while unbound, so a screen broadcast arriving before bindView or after
        // unbinding leaves the window alone.
        if (isBound()) {
            super.setViewVisibility(visibility);
            if (view == null)
                view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
            // Below KitKat only the superclass visibility change applies, and the window keeps its
            // size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (visibility == View.VISIBLE) {
                    view.setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
                    if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                        view.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
                    }
                    windowParams.width = pipWidth;
                    windowParams.height = pipHeight;
                } else {
                    // Shrinking to 1×1 keeps the window attached while making it practically
                    // invisible, so showing it again takes only the layout update below.
                    windowParams.width = 1;
                    windowParams.height = 1;
                }
                try {
                    windowManager.updateViewLayout(view, windowParams);
                } catch (Exception e) {
                    JavLogger.error("JavCore.PIPBinder", e.getMessage());
                }
            }
        }
    }

    /**
     * Called from unbindView, either directly or after video is disabled. The superclass unbind
     * runs first with no callback. Then the touch listener is cleared, the other member's GL view
     * is shown again and the VC GL size override is reset. ShowViewTask, posted 100 ms later,
     * carries the caller's callback.
     */
    final void removeViewDelayed(final ResultCallback callback) {
        super.unbindView(null);
        if (view == null)
            view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        view.setOnTouchListener(null);
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            view.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.VISIBLE);
        }
        view.setSpecifiedVCGLViewSize(null, null);
        view.postDelayed(new ShowViewTask(this, callback), 100);
    }

    /**
     * 隐藏悬浮窗口并回到全屏直播界面
     */
    protected void returnToActivity() {
        // The window is hidden, not unbound, so this pipe stays current and can be shown again.
        setViewVisibility(View.INVISIBLE);
        Intent i = new Intent(SelreLorApplication.appContext, AvActivity.class);
        // The fresh params carry only the room type taken from this pipe's tag. Every other field
        // keeps its default, for example displayType ACTIVITY and autoStart true.
        LiveManager.LiveParams params = new LiveManager.LiveParams();
        params.roomType = getTag();
        i.putExtra("start_live_param", params);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SelreLorApplication.appContext.startActivity(i);
    }

}
