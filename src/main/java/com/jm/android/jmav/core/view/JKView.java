/*
 * Player view that inflates a layout holding a camera view and a player view into the base class
 * container. A stream controller and a player controller both report to one shared listener. The
 * constructor runs in a fixed order: inflate, find both children, create the stream controller,
 * then attach listeners and the controller to the container. A main-thread handler posts a delayed
 * network check under a private token. setViewRect positions whichever child the SDK permission
 * selects, and window visibility changes pause or resume the stream in modes 2 and 3.
 */
package com.jm.android.jmav.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jm.android.jmav.core.AvContext;
import com.jm.android.jmav.core.AvState;
import com.jm.android.selrelor.R;
import com.selrelor.av.media.jmav.JMCameraView;
import com.selrelor.av.media.jmav.JMPlayerView;

public class JKView extends AbsAvView {
    /**
     * Cached by getInstance, whose check-then-create step has no locking.
     */
    private static JKView instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private com.jm.android.jmav.core.player.AvPlayer.Listener playerListener = new JKPlayerListener(this);
    /**
     * Tag for every callback posted to mainHandler, so removeCallbacksAndMessages(token) drops
     * only this view's pending check.
     */
    private Object token = new Object();
    JMCameraView cameraView;
    /**
     * Field initializers run after super(...) returns, so the base class constructor must already
     * have set player for this cast to see it.
     */
    com.jm.android.jmav.core.player.PlayerController controller =
            (com.jm.android.jmav.core.player.PlayerController) player;
    JMPlayerView playerView;

    public JKView(Context context) {
        this(context, null);
    }

    public JKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into the base class container; the findViewById calls below depend on these
        // children being present.
        LayoutInflater.from(context).inflate(R.layout.jk_player, this.container);
        this.cameraView = (JMCameraView) findViewById(R.id.jk_camera_view);
        this.playerView = (JMPlayerView) findViewById(R.id.jk_player_view);
        this.streamController = new com.jm.android.jmav.core.stream.StreamController();
        this.streamController.setListener(this.playerListener);
        this.controller.setListener(this.playerListener);
        this.controller.attachTo(this.container);
        this.playStateHandler.setCallback(new AbsAvView.ControllerCallback(this.controller));
    }

    static JKView getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the cached view does not hold an activity.
            instance = new JKView(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getSourceName() {
        return "jm";
    }

    final void showPoorNetworkTip() {
        showTipDialog(1, "\u5f53\u524d\u7f51\u7edc\u60c5\u51b5\u4e0d\u4f73", new PoorNetworkCancelListener(this),
                new PoorNetworkConfirmListener(this));
    }

    // Schedules a network check two seconds from now, replacing any pending one.
    public void startDelayedCheck() {
        this.mainHandler.removeCallbacksAndMessages(this.token);
        // postAtTime with uptimeMillis() + 2000 runs the task on the main thread two seconds
        // later, and uptime does not advance during deep sleep.
        this.mainHandler.postAtTime(new NetworkCheckTask(this), this.token, SystemClock.uptimeMillis() + 2000);
    }

    public void cancelDelayedCheck() {
        // Drops a pending check and also hides the tip view if one was created.
        this.mainHandler.removeCallbacksAndMessages(this.token);
        if (this.tipView != null) {
            this.tipView.hide();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void setParam(String key, int value) {
    }

    @Override
    public void setViewRect(String key, Rect value) {
        if (value != null) {
            View view;
            // Permission bit 2 picks the child to position: the camera view when it is granted,
            // otherwise the player view.
            if (AvContext.javSdk.hasJavPermission(2L)) {
                view = this.cameraView;
            } else {
                view = this.playerView;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            // The cast requires the child to sit in a RelativeLayout; other layout params would
            // throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Only left and top margins are set, so the rect is an offset inside the parent; for
            // example, Rect(10, 20, 110, 220) gives margins 10 and 20 and a size of 100 by 200.
            params.setMargins(value.left, value.top, 0, 0);
            params.width = value.width();
            params.height = value.height();
            view.setLayoutParams(params);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Acts only with permission bit 4 and mode 2 or 3; visibility 0 is View.VISIBLE and
        // resumes the stream, while any other value pauses it.
        if (AvContext.javSdk.hasJavPermission(4L) && AvState.getMode() >= 2 && AvState.getMode() <= 3) {
            if (visibility == 0) {
                this.streamController.sendCommand("resume");
            } else {
                this.streamController.sendCommand("pause");
            }
        }
    }

    public void stop() {
        this.stopped = true;
        this.controller.stop();
    }
}
