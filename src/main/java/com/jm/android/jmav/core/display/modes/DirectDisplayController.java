/*
 * Plays the live stream through the SDK's view on top of the PipDisplay behaviour and turns
 * messages from that view into LiveCallback results. start registers handler3 with the view,
 * starts the live with speaker auto-enable switched off, and keeps the callback. release and
 * notifyParams remove handler3 after the parent's own work. Message codes lead to binding the view
 * hidden, showing it, failure (-1), success (0) or readiness.
 */
package com.jm.android.jmav.core.display.modes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.util.LiveStatsReporter;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

public class DirectDisplayController extends PipDisplay {

    private LiveManager.LiveCallback callback;

    /**
     * Bound to the main looper, so view changes and callbacks run on the UI thread whatever thread
     * the view posts from.
     */
    private Handler handler3 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Code 1 binds with no parent or layout params and keeps the view invisible
                    // until code 4099 makes it visible.
                    bindView(new Callback2() {
                        @Override
                        public void onResult(int code) {
                            setViewVisibility(View.INVISIBLE);
                        }
                    }, null, null);
                    break;
                case 2:
                case 4097:
                case 32777:
                    // Codes 2, 4097 and 32777 report failure as -1; each callback call is skipped
                    // while no callback has been stored.
                    if (callback != null) {
                        callback.onResult(-1);
                    }
                    break;
                case 4098:
                    if (callback != null) {
                        callback.onResult(0);
                    }
                    break;
                case 4099:
                    setViewVisibility(View.VISIBLE);
                    break;
                case 4103:
                case 81924:
                    if (callback != null) {
                        callback.onReady();
                    }
                    break;
                case 81923:
                    // msg.obj must be a String array of client ids. A match with the peer member
                    // reports success, a match with the other member hides that member's GL view,
                    // and other ids are ignored, so success can be reported once for each matching
                    // entry.
                    String[] cookies = (String[]) msg.obj;
                    for (String cookie : cookies) {
                        if (cookie.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                            if (callback != null) {
                                callback.onResult(0);
                            }
                        } else if (cookie.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                            AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
                            gLView.setGLViewVisibility(cookie, View.INVISIBLE);
                        }
                    }
                    break;


            }
        }
    };

    @Override
    protected void openFullLive() {
        super.openFullLive();
        // Reports the click with JavRoom's current room index and statistics after the parent has
        // opened the full live.
        LiveStatsReporter.reportLiveClick("click_pip_live", String.valueOf(JavRoom.roomIndex), JavRoom.statisticsParam);
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.DIRECT_DISPLAY;
    }

    @Override
    public void release() {
        super.release();
        AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        // handler3 is removed after the parent's release, so later view messages no longer reach
        // this controller.
        gLView.removeHandler(handler3);
    }

    @Override
    public void notifyParams(Object... param) {
        super.notifyParams(param);
        AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        gLView.removeHandler(handler3);
    }

    @Override
    public void start(LiveManager.StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        super.start(startLiveParam, callBack);
        // Switched off after the parent's start has already seen the parameter, so only the view's
        // startLive below gets false; the caller's object is changed as well.
        startLiveParam.autoEnableSpeaker = false;
        // 开启直播流
        AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        gLView.addHandler(handler3);
        gLView.startLive(startLiveParam);
        // Stored only after startLive returns; handleMessage checks it for null before each use.
        this.callback = callBack;
    }

}
