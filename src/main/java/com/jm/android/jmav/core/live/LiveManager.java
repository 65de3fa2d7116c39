/*
 * Process-wide coordinator that owns the current display controller and swaps it as live requests
 * arrive. startLive, displayLive and dismissLive run under one lock. Many swaps, however, complete
 * later in small callbacks or delayed runnables that assign the pipe field directly, so the
 * current controller can change after these methods return. Controllers come from the factory by
 * display type. A controller's tag, compared with a room type, decides whether it is unbound or
 * released for reuse, or stopped first and replaced after a delay.
 */
package com.jm.android.jmav.core.live;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.display.NonePipe;
import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;
import com.selrelor.protocol.pipe.LivePipe.DisplayType;

import java.io.Serializable;

/**
 * 直播控制器
 */
public class LiveManager {

    /**
     * Created lazily by the synchronized getInstance, so a single manager exists per process.
     */
    private static LiveManager instance = null;
    /**
     * Guards startLive, displayLive and dismissLive. stopLive and changeRoom do not take it.
     */
    private final Object lock = new Object();

    /**
     * Package-private so the callback and runnable classes in this package can replace it. It
     * starts as a NonePipe.
     */
    AbsController pipe;


    private LiveManager() {
        pipe = new NonePipe();
    }

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * Replaces the controller with one for params.displayType and configures it. A bound controller of
     * the same room type is replaced once unbinding reports back. A bound one of another room type
     * is stopped through start() and replaced 500 ms later.
     */
    public void startLive(LiveParams params, LiveCallback callback) {
        JavLogger.debug("JavCore.LiveManager", "startLive, displayType:" + params.displayType);
        synchronized (lock) {
            // Unbound case: the old controller is released when it serves the same room type. It
            // is stopped through start() when it serves another room type and displays something.
            // A NONE controller of another room type is simply dropped. The new controller is then
            // configured immediately.
            if (pipe == null || !pipe.isBound()) {
                if (pipe != null) {
                    // params.roomType must be non-null here, because equals is called on it.
                    if (params.roomType.equals(pipe.getTag())) {
                        pipe.release();
                    } else if (pipe.getDisplayType() != DisplayType.NONE) {
                        pipe.start();
                    }
                }
                pipe = DisplayControllerFactory.createController(params.displayType);
                pipe.configure(params, callback);
            } else {
                // Bound case with a matching tag, for example roomType "tx" and tag "tx": the old
                // controller is unbound, and StartLiveCallback creates and configures the new one
                // once unbinding reports back.
                if (params.roomType.equals(pipe.getTag())) {
                    pipe.unbindView(new StartLiveCallback(this, params, callback));
                } else {
                    pipe.start();
                    // Until the runnable fires 500 ms later, pipe still refers to the stopped
                    // controller.
                    handler.postDelayed(new StartLiveRunnable(this, params, callback), 500);
                }

            }
        }
    }

    /**
     * 停止直播
     */
    public void stopLive(Object... args) {
        JavLogger.debug("JavCore.LiveManager", "stopLive");
        if (pipe != null) {
            // Passes args through unchanged. For example, a true first argument makes ActivityPipe
            // message the view's handlers and PipPipe show a toast before stopping.
            pipe.start(args);
        }
    }

    /**
     * With the same room type, the controller is kept and only its view is reset. With another
     * room type, the current controller is stopped and ChangeRoomRunnable replaces it 500 ms
     * later, configured without a callback.
     */
    public void changeRoom(LiveParams params) {
        JavLogger.debug("JavCore.LiveManager", "changeRoom");
        if (pipe != null) {
            if (!params.roomType.equals(pipe.getTag())) {
                pipe.start();
                handler.postDelayed(new ChangeRoomRunnable(this, params), 500);
            } else {
                pipe.resetView();
            }
        }
    }

    public void displayLive(DisplayType displayType, ViewManager viewManager, ViewGroup.LayoutParams param) {
        JavLogger.debug("JavCore.LiveManager", "displayLive, displayType:" + displayType);
        synchronized (lock) {
            AbsController targetPipe = DisplayControllerFactory.createController(displayType);
            if (this.pipe != null) {
                // The tag is carried over so the target serves the same room type as the current
                // controller.
                targetPipe.setTag(this.pipe.getTag());
                //显示方式不同时先解绑之前的控制器再切换
                if (this.pipe.getDisplayType() != targetPipe.getDisplayType()) {
                    if (this.pipe.isBound()) {
                        this.pipe.unbindView(new DisplayLiveCallback(this, targetPipe, viewManager, param));
                    } else {
                        this.pipe.release();
                        targetPipe.bindView(new AssignPipeCallback(this, targetPipe), viewManager, param);
                    }
                } else {
                    // Same display type: the current controller is kept and the new target is
                    // discarded. The current one is bound, with no callback, only if it is not
                    // bound yet.
                    if (!this.pipe.isBound()) {
                        this.pipe.bindView(null, viewManager, param);
                    }
                }
            } else {
                // Reached only while pipe is null, so the target gets no tag from a previous
                // controller.
                targetPipe.bindView(new ReplacePipeCallback(this, targetPipe), viewManager, param);
            }
        }
    }

    public void dismissLive(final AbsController.ResultCallback callback) {
        JavLogger.debug("JavCore.LiveManager", "dismissLive");
        synchronized (lock) {
            if (pipe != null) {
                final NonePipe disPipe = new NonePipe();
                disPipe.setTag(pipe.getTag());//复制上一个pipe的来源标识
                if (pipe.isBound()) {
                    pipe.unbindView(new DismissLiveCallback(this, disPipe, callback));
                } else {
                    // An unbound controller is swapped out immediately, and the caller hears 0
                    // synchronously.
                    pipe = disPipe;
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

    /**
     * Falls back to NONE when no controller is set.
     */
    public DisplayType getDisplayType() {
        DisplayType type = DisplayType.NONE;
        if (pipe != null) {
            type = pipe.getDisplayType();
        }
        return type;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, that
     * is, the first caller of getInstance. Delayed runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Serializable so it can travel as the "start_live_param" Intent extra to the live activity.
     */
    public static class LiveParams implements Serializable {
        public DisplayType fallbackDisplayType = DisplayType.NONE;
        public DisplayType displayType = DisplayType.ACTIVITY;
        /**
         * DirectPipe sets this to false in configure.
         */
        public boolean autoStart = true;
        public boolean muted = false;
        public int source = 0;
        public String roomType = "tx";
        public int flags = 1;
    }

    /**
     * DirectPipeHandler calls onResult with 0 or -1 and calls onFinished for two of its message
     * codes. NonePipe reports 0 from configure.
     */
    public interface LiveCallback {
        void onResult(int resultCode);

        void onFinished();
    }

}
