/*
 * Hosts the shared JavView full screen and decides at teardown whether the room is exited or kept
 * in a floating window. onCreate hides the system bars, moves the JavView singleton from any
 * earlier parent into liveLayer, wires its message handlers, and resumes or pauses it from the
 * startLiveType extra. onDestroy reads two flags: finishPending, which checkLivePermission and
 * PermissionCallbackAdapter set just before finish(), and exitMode, which setExitMode sets.
 */
package com.jm.android.jmav.activity.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.SdkRegistry;
import com.jm.android.jmav.core.handler.AvActivityMessageHandler;
import com.jm.android.jmav.core.handler.SimpleAvMessageHandler;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.SystemPermissionChecker;
import com.jm.android.selrelor.R;

public abstract class JavActivity extends AvBaseActivity {
    /**
     * The same object in every activity; onDestroy removes it from liveLayer so that the next
     * container can add it.
     */
    public JavView javView;

    /**
     * 记录进入播放界面时的类型
     *
     * 1：恢复播放视图，其他值：暂停播放视图
     */
    public int startLiveType;
    public int shareType;

    protected ViewGroup liveLayer;
    public boolean finishPending = false;
    /**
     * Stays -1 until setExitMode runs, and onDestroy treats -1 like 1.
     */
    private int exitMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();

            ClickGuard.hideSystemUi(decorView);
            if (decorView != null) {
                // The listener hides the bars again whenever the fullscreen flag clears.
                decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this, decorView));
            }
        }

        setContentView(R.layout.av_activity);

        javView = JavView.getInstance(getApplicationContext());
        javView.setLoadingView(findViewById(R.id.screen_curtain));

        SdkRegistry.getCache().register(this);
        // 获取进入类型和分享类型
        startLiveType = getIntent().getIntExtra("startLiveType", 1);
        shareType = getIntent().getIntExtra("shareType", 0);
        javView.setMessageHandler(new AvActivityMessageHandler(this));
        javView.setSimpleMessageHandler(new SimpleAvMessageHandler(this));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 共享的播放视图可能仍挂在其他父容器上，先移除
        ViewParent vp = javView.getParent();
        // addView below fails for a view that still has a parent. A parent that is not a ViewGroup
        // is removed through the WindowManager, and any exception is only printed.
        try {
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(javView);
            } else if (vp != null) {
                ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).removeViewImmediate(javView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveLayer = (ViewGroup) findViewById(R.id.av_video_layer_ui);
        liveLayer.addView(javView, params);

        // startLiveType is 1 when the extra is missing. LiveEntrance sends 2 on a room switch,
        // which starts the view paused.
        if (startLiveType == 1) {
            javView.resumeView();
        } else {
            javView.pauseView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            ClickGuard.hideSystemUi(getWindow().getDecorView());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent lets later getIntent calls see the new extras, but the view is paused whatever
        // they contain.
        setIntent(intent);
        javView.pauseView();
    }

    public void setExitMode(int mode, boolean value) {
        // Only value decides: true gives 1, so onDestroy exits the room, and false gives 0, so the
        // room is kept.
        exitMode = value ? 1 : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        liveLayer.removeView(javView);

        // A pending finish shows the floating window instead of exiting the room, then clears the
        // flag.
        if (finishPending) {
            javView.showFloatingWindow();
            finishPending = false;
        } else {
            switch (exitMode) {
                case -1:
                case 1:
                    javView.exitRoom();
                    break;
                case 0:
                    break;
            }
        }
    }

    public interface Callback {
        void onComplete();
    }

    /**
     * If permission 24 is missing, retry shows the leave dialog and otherwise opens the settings
     * screen. A Connector queries video and finishes through PermissionCallbackAdapter; a nonzero
     * code with retry also shows the leave dialog. Any other role finishes at once with
     * finishPending set, so onDestroy keeps the floating window, then the callback runs.
     */
    public void checkLivePermission(boolean retry, final Callback callback) {
        if (!SystemPermissionChecker.isPermissionGranted(getApplicationContext(), 24)) {
            if (retry) {
                SystemPermissionChecker.showLeaveLiveDialog(this, callback, 24);
            } else {
                SystemPermissionChecker.openPermissionSettings(this, 24, null, null);
            }
        } else if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Connector) {
            int code = javView.queryVideo(false, new PermissionCallbackAdapter(this, callback));

            if (code != 0 && retry) {
                SystemPermissionChecker.showLeaveLiveDialog(this, callback, 24);
            }
        } else {
            finishPending = true;
            finish();
            if (callback != null)
                callback.onComplete();
        }
    }
}
