/*
 * Plays one product video at a time inside a caller-given container and handles switching between
 * normal and full screen. It is driven by EventBus: a ProductLinkInfo event starts playback, and
 * ActivityConfig events relay the host activity's lifecycle. A broadcast receiver watches
 * connectivity and phone state. A confirmation dialog gates playback on mobile data until the user
 * answers it once. Playback state changes are forwarded to a StockDialogListener tracker, and
 * media focus is held only while in full screen.
 */
package com.jm.android.selrelor.detail.product.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.data.ActivityConfig;
import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;
import com.jm.android.selrelor.detail.product.listener.StockDialogListener;
import com.jm.android.selrelor.detail.views.bannerview.DetailBottomBarForAttentionList;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 ******************************************
 * @Description: 视频统一播放，全屏功能模块
 ******************************************
 */

public class DetailVideoController {
    private static final String TAG = DetailVideoController.class.getSimpleName();
    private SimpleVideoPlayer mPlayer;

    public ViewGroup mVideoNormalContainer;

    private Activity mActivity;
    private String mVideoUrl = "";
    /**
     * Starts true so the first play on mobile data asks first; either dialog button sets it false,
     * and a later switch to Wi-Fi sets it back to true.
     */
    private boolean mRemindNetChange = true;
    private CustomDialog dialog;

    private DetailBottomBarForAttentionList mSimpleBottomBar;

    /**
     * Set when the network drops during playback, so that a later return to Wi-Fi restarts from
     * the paused position once.
     */
    private boolean mNetOnceDisconnected = false;

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only while the player is showing and the activity is still attached; after
            // onDestroy clears the activity, every broadcast is ignored.
            if (mPlayer.isShowing() && getActivity() != null) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!NetworkUtils3.isAnyNetworkConnected(context)) {
                        mNetOnceDisconnected = true;
                        Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                        mPlayer.pause();
                    } else if (isMobileNetWork() && mRemindNetChange) {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                            mPlayer.pause();
                        }
                    } else if (NetworkUtils3.isWifiActive(context)) {
                        mRemindNetChange = true;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            mPlayer.start(mPlayer.getPausedProgress());
                        }
                    }
                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                    // Any phone state change stops playback outright and drops the current event,
                    // rather than pausing it.
                    stopPlay();
                }
            }
        }
    };

    private Activity getActivity() {
        return mActivity;
    }

    private boolean isMobileNetWork() {
        // Counts as mobile when there is no activity, so callers lean toward showing the dialog
        // instead of playing.
        return getActivity() != null ? NetworkUtils3.isMobileActive(getActivity()) : true;
    }

    /**
     * The event being played. It is cleared by stopPlay, and start and the display-mode updates do
     * nothing while it is null.
     */
    private ProductLinkInfo mCurrentEvent;

    /**
     * 时刻跟踪
     */
    private StockDialogListener videoStatistics;

    /**
     * Builds the player, its listeners and the bottom bar, then replaces the tracker with a
     * VideoPlayTracker. onCreate then registers the receiver and builds the dialog, and the
     * guarded EventBus registration prevents a double register.
     */
    public DetailVideoController(Activity activity) {
        this.mActivity = activity;

        mPlayer = new SimpleVideoPlayer(mActivity);
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                // Display mode follows the event: 1 when it is enabled, 0 otherwise. With no
                // current event the mode is left as it was.
                if (mCurrentEvent != null) {
                    if (mCurrentEvent.enabled) {
                        mPlayer.setDisplayMode(1);
                    } else {
                        mPlayer.setDisplayMode(0);
                    }
                }

                mPlayer.abandonMediaFocus();
                // On mobile data, a video that has been in full screen is paused when it returns
                // to normal size.
                if (NetworkUtils3.isMobileActive(getActivity())) {
                    if (mPlayer.hasEnteredFullScreen()) {
                        mPlayer.pause();
                    }
                }

                isFullScreen = false;
            }

            @Override
            public void onPortraitFullScreen() {
                if (mCurrentEvent != null) {
                    if (mCurrentEvent.enabled) {
                        mPlayer.setDisplayMode(1);
                    } else {
                        mPlayer.setDisplayMode(0);
                    }
                }
                //取消静音
                mPlayer.setPlayerMute(0);
                if(mPlayer.isPlaying() && !mPlayer.isPaused()){
                    mPlayer.requestMediaFocus();
                }

                // The isFullScreen field makes the tracker reset happen only on the first entry
                // into portrait full screen, not on every repeat callback.
                if (!isFullScreen) {
                    if (videoStatistics != null) {
                        videoStatistics.reset();
                    }

                    isFullScreen = true;
                }
            }

            @Override
            public void onLandscapeFullScreen() {
                // Landscape always uses display mode 0, whatever the event says.
                mPlayer.setDisplayMode(0);
                mPlayer.setPlayerMute(0);
                if(mPlayer.isPlaying() && !mPlayer.isPaused()){
                    mPlayer.requestMediaFocus();
                }
            }
        });

        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                // Media focus is kept only in full screen; a normal-size video that starts or
                // resumes gives focus up.
                if (mPlayer.isFullScreen()) {
                    mPlayer.requestMediaFocus();
                } else {
                    mPlayer.abandonMediaFocus();
                }

                if (videoStatistics != null) {
                    videoStatistics.show();
                }
            }

            @Override
            public void onPaused() {
                mPlayer.abandonMediaFocus();

                // While the bottom bar reports it is tracking, pause and resume leave the tracker
                // as it is.
                if ((mSimpleBottomBar == null || !mSimpleBottomBar.isTracking())) {
                    if (videoStatistics != null) {
                        videoStatistics.hide();
                    }
                }
            }

            @Override
            public void onResumed() {
                if (mPlayer.isFullScreen()) {
                    mPlayer.requestMediaFocus();
                } else {
                    mPlayer.abandonMediaFocus();
                }

                if ((mSimpleBottomBar == null || !mSimpleBottomBar.isTracking())) {
                    if (videoStatistics != null) {
                        videoStatistics.show();
                    }
                }
            }

            @Override
            public void onStopped() {
                mPlayer.abandonMediaFocus();

                if (videoStatistics != null) {
                    videoStatistics.hide();
                }
            }

            @Override
            public void onCompleted() {
                mPlayer.abandonMediaFocus();

                if (videoStatistics != null) {
                    videoStatistics.hide();
                }
            }
        });

        mSimpleBottomBar = new DetailBottomBarForAttentionList(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);

        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //竖屏状态下，点击链接视频尝试跳转链接地址
                if (mPlayer.isFullScreen()) {
                    // In full screen a tap only toggles the bottom bar's in/out animation.
                    mSimpleBottomBar.doInOrOutAnim();
                } else {
                    // In normal size an enabled event with a non-empty title routes to that title;
                    // with an empty title the bar is toggled; a non-enabled event, or none, enters
                    // full screen.
                    if (mCurrentEvent != null && mCurrentEvent.enabled) {
                        if (!TextUtils.isEmpty(mCurrentEvent.title)) {
                            Router.create(mCurrentEvent.title).start(mActivity);
                        } else {
                            mSimpleBottomBar.doInOrOutAnim();
                        }
                    } else {
                        mPlayer.setFullScreen(true);
                    }

                }
            }
        });

        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                // Only this error code is handled here; other codes reach no action in this
                // listener.
                if (errorCode == -10008) {//视频资源被删除
                    ToastUtils.showText(mActivity.getString(R.string.video_res_deleted));
                    stopPlay();
                }
            }
        });

        videoStatistics = new VideoPlayTracker(getActivity());

        onCreate();

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoIconClick(ProductLinkInfo event) {
        // Ignored once the activity is finishing or has been detached by onDestroy.
        if(event != null && mActivity != null && !mActivity.isFinishing()) {
            mCurrentEvent = event;
            mVideoNormalContainer = event.container;
            mVideoUrl = event.name;
            // On mobile data with reminders on, the URL and container are only stored. Playback
            // then waits for the dialog's positive button. If no dialog exists, nothing plays.
            if (isMobileNetWork() && mRemindNetChange) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                start(event.name, mVideoNormalContainer, null);
            }

            if(event != null && videoStatistics != null) {
                videoStatistics.setListener(event);
            }
        }
    }

    private void start(String url, ViewGroup normal, ViewGroup full) {
        // Returns silently without an event, a container or a URL.
        if (mCurrentEvent == null || normal == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Playback is refused with a toast for any room state other than 4.
        if (JavRoom.getRoomState() != 4) {
            Toast.makeText(getActivity(),"请关掉直播再播放视频",Toast.LENGTH_SHORT).show();
            return;
        }

        if (mCurrentEvent.enabled) {
            mPlayer.init(url, normal, full, 1);
        } else {
            //默认竖屏
            mPlayer.init(url, normal, full, 0);
        }

        mPlayer.start();

        // Mute value: unselected events get 0; selected and enabled events get 0; only selected
        // events that are not enabled get 1.
        if(!mCurrentEvent.selected){
            mPlayer.setPlayerMute(0);
        } else if(mCurrentEvent.enabled){
            mPlayer.setPlayerMute(0);
        } else {
            mPlayer.setPlayerMute(1);
        }

        // Enabled events also switch the bottom bar into container mode.
        if (mCurrentEvent.enabled) {
            mSimpleBottomBar.enableBarContainerMode();
        }

    }

    private static final String ON_START = "onStart";

    private static final String ON_STOP = "onStop";

    private static final String ON_RESUME = "onResume";

    private static final String ON_PAUSE = "onPause";

    private static final String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";

    private static final String ON_DESTROY = "onDestroy";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEvent(ActivityConfig event) {
        // Events for other activities are skipped, since several controllers may share the
        // EventBus.
        if (getActivity() == event.activity) {
            JavLogger.debug(TAG, String.format("dispatchEvent, eventName=%s, activity=%s", event.name, getActivity()));
            switch (event.name) {
                case ON_START:
                    onStart();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                case ON_RESUME:
                    onResume();
                    break;
                case ON_PAUSE:
                    onPause();
                    break;
                case ON_CONFIGURATION_CHANGED:
                    onConfigurationChanged(event.configuration);
                    break;
                case ON_DESTROY:
                    onDestroy();
                    break;
                default:
                    break;
            }

            // Records the last dispatched name, including names the switch ignores, for
            // isOnResume.
            lifeRecycle = event.name;
        }
    }

    /**
     * Starts empty, so isOnResume is false until an onResume event arrives.
     */
    private String lifeRecycle = "";

    /**
     * True only after pause() stopped a playing video, so resume() restarts just that video and
     * not one paused some other way.
     */
    private boolean isShouldResume = false;

    private void onResume() {
        if (getActivity() != null) {
            resume();
        }
    }

    public boolean isOnResume(){
       return ON_RESUME.equals(lifeRecycle);
    }

    private void onPause() {
        if (getActivity() != null) {
            pause();
        }
    }

    public void onCreate() {
        if (getActivity() != null) {
            registerReceiver();
            initDialog();
        }
    }

    private void initDialog() {
        // Built once and reused; later calls leave the existing dialog and its listeners in place.
        if (dialog == null) {
            dialog = new CustomDialog(mActivity);
            dialog.setContentText(mActivity.getString(R.string.social_video_hint_content));
            dialog.setPositiveButton(mActivity.getString(R.string.social_video_hint_continue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRemindNetChange = false;

                    // A video already loaded is resumed. Otherwise playback starts in the child
                    // view for_normal_screen of the stored container, not in the container itself.
                    if (mPlayer.isPlaying()) {
                        mPlayer.resume();
                    } else if (mVideoNormalContainer != null && !TextUtils.isEmpty(mVideoUrl)) {
                        start(mVideoUrl, (ViewGroup) mVideoNormalContainer.findViewById(R.id.for_normal_screen), null);
                    }
                }
            });
            dialog.setNegativeButton(mActivity.getString(R.string.social_video_hint_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRemindNetChange = false;

                    // Cancelling stops the video, resets its containers and forces portrait.
                    mPlayer.stop();
                    mPlayer.resetContainers();
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        }
    }

    public void onStart() {
        Activity activity = getActivity();
        if (activity != null) {
            // Forces portrait each time the activity starts.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // A paused full-screen video is sought back to its paused progress and paused again,
            // so it stays at the same point.
            if (mPlayer != null && mPlayer.isPaused()) {
                if (mPlayer.isFullScreen()) {
                    mPlayer.seekTo(mPlayer.getPausedProgress());
                    mPlayer.pause();
                }
            }
        }
    }

    private void registerReceiver() {
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // The receiver is registered against the activity, so it must be unregistered before
            // the activity reference is cleared.
            getActivity().registerReceiver(mNetworkReceiver, filter);
        }
    }

    private void unRegisterReceiver() {
        if (mNetworkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetworkReceiver);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onStop() {

        // Nothing happens unless the player is showing.
        if (getActivity() == null || mPlayer == null || !mPlayer.isShowing()) {
            return;
        }

        // Full screen only pauses, keeping the position; normal size stops and drops the current
        // event.
        if (mPlayer.isFullScreen()) {
            mPlayer.pause();
        } else {
            stopPlay();
        }
    }

    public void onDestroy() {
        // Unregisters from EventBus first, so no later events arrive. The receiver is removed
        // before the activity is set to null, because unRegisterReceiver needs the activity.
        EventBus.getDefault().unregister(this);

        mPlayer.release();
        unRegisterReceiver();
        mActivity = null;
    }

    public boolean onBackPressed() {
        // Returns true when back was used to leave full screen, so the caller should not handle it
        // further.
        if (mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        }

        return false;
    }

    public boolean isFullScreen() {
        return mPlayer != null && mPlayer.isFullScreen();
    }

    private void stopPlay() {
        JavLogger.debug(TAG, "stopPlay");
        mPlayer.stop();
        mPlayer.resetContainers();
        // Clearing the event means a later dialog answer or tap cannot restart this video until a
        // new icon click arrives.
        mCurrentEvent = null;
    }

    public void stop() {
        // Only a video that is showing and playing is stopped; a paused one is left as it is.
        if (mPlayer != null && mPlayer.isShowing()) {
            if (mPlayer.isPlaying()) {
                stopPlay();
            }
        }
    }

    public boolean isShouldResume(){
        return isShouldResume;
    }

    /**
     * Sets the resume flag only if a playing video was actually paused here.
     */
    public void pause() {
        if (mPlayer != null && mPlayer.isShowing()) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                isShouldResume = true;
            }
        }
    }

    public boolean isPause() {
        return mPlayer != null && mPlayer.isShowing() ? mPlayer.isPaused() : false;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isShowing() ? mPlayer.isPlaying() : false;
    }

    public void resume() {
        // Does nothing for any room state other than 4; the flag stays set, so a later call can
        // still resume.
        if (JavRoom.getRoomState() != 4) {
            return;
        }
        if (mPlayer != null && mPlayer.isShowing()) {
            // For example, a video paused through pause() resumes here, but one paused by the
            // player itself, with the flag false, stays paused.
            if (mPlayer.isPaused() && isShouldResume) {
                mPlayer.resume();
                isShouldResume = false;
            }
        }
    }

    public void resumeWithPause() {
        if (mPlayer != null && mPlayer.isShowing()) {
            // Seeks to the paused progress and pauses, leaving a showing video paused at that
            // point whatever its state was.
            mPlayer.seekTo(mPlayer.getPausedProgress());
            mPlayer.pause();
        }
    }

    public boolean isShowing() {
        return mPlayer != null ? mPlayer.isShowing() : false;
    }

    /**
     * Separate from the isFullScreen() method, which asks the player. This field only guards the
     * tracker reset in onPortraitFullScreen and is cleared in onNormalScreen.
     */
    private boolean isFullScreen = false;

    public void setVideoStatistics(StockDialogListener videoStatistics) {
        // Replaces the VideoPlayTracker installed by the constructor. Callbacks after this point
        // go to the new listener.
        this.videoStatistics = videoStatistics;
    }
}
