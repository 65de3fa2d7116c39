/*
 * Shows the live video as a small draggable floating window above other apps, using an AbsAvView
 * from AvViewFactory placed through the system WindowManager. The constructor fixes the window
 * type, flags and starting spot, bindView adds the view and hooks up screen-lock, message and
 * touch handling, and unbindView undoes them. A drag moves the window and release snaps it to the
 * nearest corner. A tap or a failed room prepare opens AvActivity full screen. The screen-lock
 * receiver hides the window by shrinking it to 1x1 and shows it again at full size.
 */
package com.jm.android.jmav.core.display.modes;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.LiveManager.StartLiveParam;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.protocol.pipe.LivePipe;

public class PipDisplay extends AbsController {
    private AbsAvView avView;

    /**
     * Registered in bindView and unregistered in unbindView, both only on KitKat and later, so the
     * two calls stay paired.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    // 仅在键盘锁定时隐藏浮窗
                    KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // Turning the screen off without a locked keyguard leaves the window as it is;
                    // the USER_PRESENT branch restores it once the user unlocks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mKeyguardManager.isKeyguardLocked()) {
                        setViewVisibility(View.INVISIBLE);
                    }
                    break;
                case Intent.ACTION_USER_PRESENT:
                    setViewVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Runs on the main looper because it changes views; it is added to avView in bindView and
     * removed in unbindView.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 81923:
                    // The message object is an array of client ids; only the id of the other
                    // member matters here, and that member's GL view is kept invisible so the
                    // small window shows one stream.
                    String[] arr = (String[]) msg.obj;
                    for (String clientId : arr) {
                        if (clientId.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                            AvViewFactory.create(getSdkType(), SelreLorApplication.appContext).setGLViewVisibility(clientId, View.INVISIBLE);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Touch position inside the view at ACTION_DOWN, subtracted during a drag so the window does
     * not jump under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Screen position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;


    /**
     * Field initializers run before this body in Java, so pipWidth and pipHeight already hold the
     * dimension values even though they are declared further down.
     */
    public PipDisplay() {
        // 设置悬浮窗属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.MANUFACTURER.equals("Xiaomi")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.OPAQUE;
        // Not focusable and not touch modal, so key input and touches outside the window still
        // reach the app underneath; keep-screen-on holds the display awake while the window is
        // shown.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With RIGHT gravity, x is the distance from the right screen edge, not the left; the drag
        // and snap math below depends on that.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = com.jm.android.selrelor.tools.DensityUtils.dpToPx(16.0F);
        layoutParams.y = com.jm.android.selrelor.tools.DensityUtils.dpToPx(152.0F);
        layoutParams.width = pipWidth;
        layoutParams.height = pipHeight;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downRawX = rawX;
                    downRawY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The window's left edge on screen is rawX - downX, so its distance from the
                    // right edge is screenWidth - (rawX - downX) - pipWidth; with screenWidth
                    // 1080, pipWidth 300, rawX 700 and downX 100, x becomes 180.
                    layoutParams.x = (int) (screenWidth - rawX + downX - pipWidth);
                    layoutParams.y = (int) (rawY - downY);
                    /** 更新悬浮窗 **/
                    try {
                        // A failed update is logged and the drag continues, so one bad layout call
                        // does not end the gesture.
                        windowManager.updateViewLayout(avView, layoutParams);
                    } catch (Exception e) {
                        JavLogger.error("JavCore.PIPBinder", "updateViewLayout error", e);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The threshold compares the window's centre with the screen's centre; with
                    // screenWidth 1080 and pipWidth 300 it is 390, so x = 180 snaps to the right
                    // edge (x = 0) and x = 500 snaps to the left edge (x = 780). The vertical test
                    // works the same way with screenHeight.
                    if (layoutParams.x <= screenWidth / 2 - pipWidth / 2) { // 靠右（x 为距右边缘的偏移）
                        if (layoutParams.y <= screenHeight / 2 - pipHeight / 2) {
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                        } else {
                            layoutParams.x = 0;
                            layoutParams.y = screenHeight - pipHeight;
                        }
                    } else { // 靠左
                        if (layoutParams.y <= screenHeight / 2 - pipHeight / 2) {
                            layoutParams.x = screenWidth - pipWidth;
                            layoutParams.y = 0;
                        } else {
                            layoutParams.x = screenWidth - pipWidth;
                            layoutParams.y = screenHeight - pipHeight;
                        }
                    }
                    windowManager.updateViewLayout(avView, layoutParams);
                    downX = downY = 0;
                    // A release that moved less than 5 dp from the down point on both axes counts
                    // as a tap.
                    int touchSlop = DisplayUtils.dipToPx(avView.getContext(), 5.0F);
                    if (Math.abs(rawX - downRawX) < touchSlop /* 移动距离很小，视为点击 */
                            && Math.abs(rawY - downRawY) < touchSlop
                            && !DialogNetworkUtil.isFastClick()/** 防多次点击 */
                            && avView.errorPipView.getVisibility() != View.VISIBLE /* 没有弹起关闭直播浮窗*/
                            ) {
                        openFullLive();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Height is the long side and width the short side whatever the rotation, so the snap math
     * always treats the screen as portrait.
     */
    private int pipHeight = SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_height);
    private int screenHeight = DisplayUtils.getLongSide(SelreLorApplication.appContext);
    protected WindowManager windowManager = (WindowManager) SelreLorApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
    private int screenWidth = DisplayUtils.getShortSide(SelreLorApplication.appContext);
    private int pipWidth = SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_width);
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    @Override
    public void setSdkType(String sdkType) {
        super.setSdkType(sdkType);
        // The view is created as soon as the SDK type is known, so bindView and the touch listener
        // normally find it already set.
        avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
    }

    @Override
    public void start(StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        super.start(startLiveParam, callBack);
        LiveManager.getInstance().displayLive(LivePipe.DisplayType.PIP, null, null);
        // With room state 2 the live session is reused: a room change goes through LiveManager,
        // otherwise the view is told which display type it came from; any other state starts the
        // default live.
        if (JavRoom.getRoomState() == 2 && startLiveParam.changeRoom) {
            LiveManager.getInstance().changeRoom(startLiveParam);
        } else if (JavRoom.getRoomState() == 2) {
            avView.onDisplayTypeChanged(startLiveParam.fromDisplayType);
        } else {
            avView.startLiveDefault();
        }
        // Cleared after use so the same parameter object does not switch rooms again if it is
        // passed back in.
        startLiveParam.changeRoom = false;
        avView.hideVCLayerView();
        attachPrepareListener();
    }

    @Override
    public void bindView(AbsController.Callback2 callback, ViewManager parent, ViewGroup.LayoutParams layoutParams) {
        // The caller's parent and layout params are ignored; the view always goes into the system
        // window with this class's own params, and the caller's callback is answered only at the
        // end of this method.
        super.bindView(null, windowManager, this.layoutParams);
        attachPrepareListener();
        if (avView == null) {
            avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        }

        avView.setCurtainViewVisibility(View.GONE, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 监听是否锁屏
            IntentFilter mScreenOnFilter = new IntentFilter();
            mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mScreenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
            SelreLorApplication.appContext.registerReceiver(screenReceiver, mScreenOnFilter);
        }
        avView.addHandler(handler);
        avView.hideVCLayerView();
        // The drag and tap listener is attached only after 1300 ms, and only if the view is still
        // bound by then, so touches in the first moments after binding are not handled by it.
        avView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBound()) {
                    avView.setOnTouchListener(touchListener);
                }
            }
        }, 1300L);
        avView.setSelfOrientationListenerEnable(true);
        avView.setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
        }
        // The main GL view is sized to the window size read from the dimension resources, not to
        // the layout params, which may have been changed by a drag.
        avView.setSpecifiedMainGLViewSize(new Rect(0, 0, SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_width), SelreLorApplication.appContext.getResources().getDimensionPixelSize(R.dimen.pip_window_height)), null);
        avView.setCloseButtonVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /**
     * On a failed room prepare the listener removes itself before opening the full screen live, so
     * the failure is handled once; start and bindView both call this method.
     */
    private void attachPrepareListener() {
        if (avView instanceof JavView) {
            ((JavView) avView).setPrepareRoomFailedListener(new JavView.PrepareRoomFailedListener() {
                @Override
                public void onPrepareRoomFailed() {
                    detachPrepareListener();
                    openFullLive();
                }
            });
        }
    }

    private void detachPrepareListener() {
        if (avView instanceof JavView) {
            ((JavView) avView).setPrepareRoomFailedListener(null);
        }
    }

    /**
     * Teardown runs in order: stop room-failure handling, unregister the lock receiver, drop the
     * message handler and the orientation listener, then restore the view directly or after video
     * is turned off.
     */
    @Override
    public void unbindView(final AbsController.Callback2 callback) {
        detachPrepareListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SelreLorApplication.appContext.unregisterReceiver(screenReceiver);
        }

        if (avView == null) {
            avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        }
        avView.removeHandler(handler);
        avView.setSelfOrientationListenerEnable(false);
        // With this permission video is turned off first, and the restore waits for that call's
        // result; without it the restore runs at once.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            avView.enableVideo(false, new PlayerControl.ResultCallback() {
                @Override
                public void onResult(boolean openOrClose, int resultCode) {
                    restoreAfterHide(callback);
                }
            });
        } else {
            restoreAfterHide(callback);
        }
        // Hidden straight away, possibly before restoreAfterHide has run on the video-off path.
        avView.setCloseButtonVisibility(View.GONE);
    }

    @Override
    public void notifyParams(Object... param) {
        // The local avView comes from the factory and hides the field.
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        if (param != null && param.length > 0) {
            // A true first argument shows a toast that the live has ended; the live is stopped
            // whether or not arguments are given.
            boolean popupEndTip = (Boolean) param[0];
            if (popupEndTip) {
                Toast.makeText(avView.getContext(), "直播结束了哦", Toast.LENGTH_LONG).show();
            }
        }
        avView.stopLive();
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.PIP;
    }

    /**
     * Does nothing unless the view is bound. On KitKat and later, hiding keeps the window attached
     * and shrinks it to 1x1, and showing restores full size and hides the other member's stream
     * again.
     */
    @Override
    public void setViewVisibility(int visibility) {
        if (isBound()) {
            super.setViewVisibility(visibility);
            if (avView == null) {
                avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (visibility == View.VISIBLE) {
                    avView.setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
                    if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                        avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
                    }
                    layoutParams.width = pipWidth;
                    layoutParams.height = pipHeight;
                } else {
                    layoutParams.width = 1;
                    layoutParams.height = 1;
                }
                try {
                    windowManager.updateViewLayout(avView, layoutParams);
                } catch (Exception e) {
                    JavLogger.warn("JavCore.PIPBinder", e.getMessage());
                }
            }
        }
    }

    /**
     * Completes unbindView: removes the window through the base class, clears the touch listener,
     * shows the other member's GL view again and resets the VC GL size. The VC layer is shown and
     * the caller is answered with 0 100 ms later.
     */
    private void restoreAfterHide(final AbsController.Callback2 callback) {
        super.unbindView(null);
        if (avView == null) {
            avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        }
        avView.setOnTouchListener(null);
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.VISIBLE);
        }
        avView.setSpecifiedVCGLViewSize(null, null);

        avView.postDelayed(new Runnable() {
            @Override
            public void run() {
                avView.setVCLayerViewVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        }, 100L);
    }

    /**
     * The floating window is shrunk first, then AvActivity starts with a new parameter carrying
     * only the SDK type; NEW_TASK is needed because the start uses the application context, not an
     * activity.
     */
    protected void openFullLive() {
        setViewVisibility(View.INVISIBLE);
        Intent intent = new Intent(SelreLorApplication.appContext, AvActivity.class);

        StartLiveParam startLiveParam = new StartLiveParam();
        startLiveParam.sdkType = getSdkType();
        intent.putExtra("start_live_param", startLiveParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SelreLorApplication.appContext.startActivity(intent);
    }
}
