/*
 * Keeps one process-wide live session and swaps the display controller that shows its video
 * stream. startLive stores the room and statistics parameters, tears down the current controller
 * and starts a new one for the wanted display type. displayLive moves the stream to another
 * display type by unbinding or releasing the old controller and binding a new one, and dismissLive
 * falls back to an empty controller. The controller field is the shared state: the public methods
 * read and swap it under lock, while some swaps happen later inside unbind or bind callbacks or in
 * runnables posted 500 ms ahead. Room parameters kept here also feed the live_play analytics
 * event.
 */
package com.jm.android.jmav.core.display;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.display.factory.ControllerFactory;
import com.jm.android.jmav.core.display.modes.EmptyDisplayController;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.protocol.pipe.LivePipe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LiveManager {

    private static final String TAG = "JavCore.LiveManager";

    /**
     * Held by startLive, displayLive and dismissLive, but not by the callbacks and delayed
     * runnables that later assign controller.
     */
    private final Object lock = new Object();

    private static LiveManager instance = null;

    private LiveManager() {
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance; the 500 ms delayed controller switches run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Set only by startLive; until then buildRoomParams returns an empty map and getRoomId returns
     * an empty string.
     */
    private LivePipe.LiveStartParam startParam;
    private LivePipe.LiveStatisticsParam statisticsParam;

    /**
     * Builds analytics fields from the last stored parameters and skips each section whose
     * parameter is null. display_type is "2" for ACTIVITY, "3" for PIP and absent for other types;
     * for example, a PIP start gives room_id, anchor_id, sdk_type and display_type=3, plus
     * join_from and act_label when statistics were stored.
     */
    public Map<String, String> buildRoomParams() {
        Map<String, String> result = new HashMap<>();
        if (startParam != null) {
            result.put("room_id", startParam.mRoomId);
            result.put("anchor_id", startParam.mHostUid);
            result.put("sdk_type", startParam.getSdkType());
            if (startParam.mDisplayType == LivePipe.DisplayType.ACTIVITY) {
                result.put("display_type", "2");
            } else if (startParam.mDisplayType == LivePipe.DisplayType.PIP) {
                result.put("display_type", "3");
            }
        }
        if (statisticsParam != null) {
            result.put("join_from", statisticsParam.mJoinFrom);
            result.put("act_label", statisticsParam.mActionLabel);
        }
        return result;
    }

    public String getRoomId() {
        return startParam != null ? startParam.mRoomId : "";
    }

    public interface LiveCallback {
        public void onReady();

        public void onResult(int code /* 0 means success. */);
    }

    /**
     * Starts as the empty controller, so getDisplayType reports NONE before any live is started.
     */
    private AbsController controller = new EmptyDisplayController();

    /**
     * Creates the singleton lazily; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * Serializable because ActivityDisplayController passes it to AvActivity as an Intent extra.
     */
    public static class StartLiveParam implements Serializable {
        public LivePipe.DisplayType fromDisplayType = LivePipe.DisplayType.NONE; // 启动时所在的显示模式
        public LivePipe.DisplayType displayType = LivePipe.DisplayType.ACTIVITY; // 输出视频流的显示位置
        public boolean autoEnableSpeaker = true; // 是否自动打开扬声器
        public boolean changeRoom = false; // 是否是简单的切换房间
        public Map<String, String> bundle = new HashMap<>(); // 传递给直播间参数
        public int shareType = 0;
        public String sdkType = "tx"; // SDK 类型
        public int startSrc = 1;
    }


    /* 视频流关闭 */
    public void stopLive(Object... param) {
        JavLogger.debug(TAG, "stopLive");
        // The arguments go straight to notifyParams; ActivityDisplayController treats a leading
        // true as a kick, and every other case stops the stream.
        if (controller != null) {
            controller.notifyParams(param);
        }
    }

    public void changeRoom(final StartLiveParam param) {
        // Runs without the lock. When the requested SDK differs from the current controller's, the
        // old stream is stopped and, 500 ms later, a new controller for param.displayType is
        // created and started with no callback. With the same SDK, the current controller just
        // restarts its live.
        JavLogger.debug(TAG, "changeRoom");
        if (controller != null) {
            // 以下是兼容不同sdk切换房间的逻辑
            if (!param.sdkType.equals(controller.getSdkType())) {
                controller.notifyParams();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controller = ControllerFactory.create(param.displayType);
                        controller.start(param, null);
                    }
                }, 500L);
            } else {
                controller.startLive();
            }
        }
    }

    public void startLive(LivePipe.LiveStartParam liveStartParam, LivePipe.LiveStatisticsParam statisticsParam, final StartLiveParam startLiveParam, final LiveCallback callBack) {
        JavLogger.debug(TAG, "startLive, displayType:" + startLiveParam.displayType);
        // Three cases. A bound controller on the same SDK is unbound and then replaced when
        // unbinding reports back. A bound controller on another SDK is stopped and replaced 500 ms
        // later. An unbound controller is released (same SDK) or stopped (other SDK) and replaced
        // at once. Each replacement gets startLiveParam and callBack.
        synchronized (lock) {
            this.startParam = liveStartParam;
            this.statisticsParam = statisticsParam;
            if (controller != null && controller.isBound()) {
                // 同一个sdk
                if (startLiveParam.sdkType.equals(controller.getSdkType())) {
                    // The unbind result code is not checked; the replacement starts whatever code
                    // comes back.
                    controller.unbindView(new AbsController.Callback2() {
                        @Override
                        public void onResult(int code) {
                            controller = ControllerFactory.create(startLiveParam.displayType);
                            controller.start(startLiveParam, callBack);
                        }
                    });
                } else {
                    controller.notifyParams();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controller = ControllerFactory.create(startLiveParam.displayType);
                            controller.start(startLiveParam, callBack);
                        }
                    }, 500L);
                }
            } else {
                if (controller != null) {
                    if (startLiveParam.sdkType.equals(controller.getSdkType())) { // 同一个sdk
                        controller.release();
                    } else if (controller.getDisplayType() != LivePipe.DisplayType.NONE) { // 不同的sdk
                       controller.notifyParams();
                    }
                }
                controller = ControllerFactory.create(startLiveParam.displayType);
                controller.start(startLiveParam, callBack);
            }
        }
    }

    /*
            显示视频流
            传入屏幕位置参数
    */
    public void displayLive(final LivePipe.DisplayType displayType, final ViewManager parent, final ViewGroup.LayoutParams layoutParams) {
        JavLogger.debug(TAG, "displayLive, displayType:" + displayType);
        synchronized (lock) {
            // Only PIP and ACTIVITY send a live_play show event, tagged window_mode modal or full;
            // other display types send nothing.
            Map<String, String> param = buildRoomParams();
            param.put("action", "show");
            if (displayType == LivePipe.DisplayType.PIP) {
                param.put("window_mode", "modal");
                AnalyticsTracker.trackSensorsEvent("live_play", param, SelreLorApplication.getAppContext());
            } else if (displayType == LivePipe.DisplayType.ACTIVITY) {
                param.put("window_mode", "full");
                AnalyticsTracker.trackSensorsEvent("live_play", param, SelreLorApplication.getAppContext());
            }

            // The candidate takes the current SDK type so that its AvViewFactory lookups reach the
            // same SDK's view; it is discarded when the display type does not change.
            final AbsController target = ControllerFactory.create(displayType);
            if (controller != null) {
                target.setSdkType(controller.getSdkType());
                // On a type change, the old controller gives up its view first, by unbinding when
                // bound or by release otherwise, and then the candidate is bound. controller is
                // replaced only when the candidate's bindView reports back, so until then
                // getDisplayType still returns the old type.
                if (controller.getDisplayType() != target.getDisplayType()) {
                    if (controller.isBound()) {
                        controller.unbindView(new AbsController.Callback2() {
                            @Override
                            public void onResult(int code) {
                                // A non-zero unbind code leaves the candidate unbound and the old
                                // controller in place.
                                if (code == 0) {
                                    target.bindView(new AbsController.Callback2() {
                                        @Override
                                        public void onResult(int code) {
                                            controller = target;
                                        }
                                    }, parent, layoutParams);
                                }
                            }
                        });
                    } else {
                        controller.release();
                        target.bindView(new AbsController.Callback2() {
                            @Override
                            public void onResult(int code) {
                                controller = target;
                            }
                        }, parent, layoutParams);
                    }
                } else {
                    // Same type: the current controller is bound only if it is not bound already,
                    // with no callback.
                    if (!controller.isBound()) {
                        controller.bindView(null, parent, layoutParams);
                    }
                }
            } else {
                // With no current controller, the candidate is bound directly and becomes the
                // controller once bindView reports back.
                target.bindView(new AbsController.Callback2() {
                    @Override
                    public void onResult(int code) {
                        controller = target;
                    }
                }, parent, layoutParams);
            }
        }
    }

    public void dismissLive(final AbsController.Callback2 callback) {
        // Swaps in an empty controller that keeps the current SDK type. The callback gets the
        // unbind code when a view was bound, and 0 when nothing was bound or there is no
        // controller.
        JavLogger.debug(TAG, "dismissLive");
        synchronized (lock) {
            if (controller != null) {
                final EmptyDisplayController emptyController = new EmptyDisplayController();
                emptyController.setSdkType(controller.getSdkType());
                if (controller.isBound()) {
                    controller.unbindView(new AbsController.Callback2() {
                        @Override
                        public void onResult(int code) {
                            controller = emptyController;
                            if (callback != null) {
                                callback.onResult(code);
                            }
                        }
                    });
                } else {
                    controller = emptyController;
                    if (callback != null) {
                        callback.onResult(0);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        }
    }

    public LivePipe.DisplayType getDisplayType() {
        // NONE when no controller is set; otherwise the current controller's type, which during a
        // pending swap is still the old controller's.
        LivePipe.DisplayType ret = LivePipe.DisplayType.NONE;
        if (controller != null) {
            ret = controller.getDisplayType();
        }
        return ret;
    }

}
