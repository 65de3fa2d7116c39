/*
 * Drives an inline product-detail video player for one Activity. The constructor builds a
 * SimpleVideoPlayer with its bottom bar and listener objects, registers a connectivity receiver,
 * prepares a reconnect dialog and subscribes to EventBus. A VideoPlayEvent supplies the container,
 * URL and autoplay flag. Playback then starts at once, or on a mobile network waits behind the
 * dialog while mRemindNetChange is true. LifecycleEvent messages for the same Activity are routed
 * to onStart, onResume, onPause, onStop or onDestroy, which pause, resume, stop or release the
 * player. mCurrentEvent is shared state: stopPlay clears it, and start and the statistics methods
 * depend on it.
 */
package com.jm.android.selrelor.detail.product.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.android.jmav.core.AppLogger;
import com.jm.android.jmav.core.LivePlaybackState;
import com.jm.android.jmav.dialog.ReconnectDialog;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForAttentionList;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.event.LifecycleEvent;
import com.jm.android.selrelor.detail.product.event.VideoPlayEvent;
import com.jm.android.selrelor.detail.tools.TimeFormatter;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.social.util.NetworkTypeHelper;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jumeisdk.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailVideoModel {

    private static final String EVENT_PAGE = "goods_detail";
    private static final String TAG = ProductDetailVideoModel.class.getSimpleName();
    /**
     * Created once in initDialog. It stays null if the Activity was null at construction, and then
     * the mobile-network branch of onVideoIconClick shows nothing.
     */
    ReconnectDialog dialog;
    String mVideoUrl = "";
    /**
     * While true, a video request on a mobile network goes through the dialog instead of starting.
     * This class never changes it after initialisation.
     */
    boolean mRemindNetChange = true;
    /**
     * Start of the current play-time span, in seconds as returned by getCurrTime. A value of 0
     * means there is no span, and onPlayTimeStatisticsEvent resets it to 0 after reporting.
     */
    double startTime = 0;
    private double endTime = 0;
    private String mPageFlag = "";
    private String mtId = "";
    boolean mNetOnceDisconnected = false;
    /**
     * Receives this model as its target. It is registered in registerReceiver, reached from
     * onCreate, and unregistered in onDestroy.
     */
    private BroadcastReceiver mNetworkReceiver =
            new NetworkChangeReceiver(ProductDetailVideoModel.this);
    /**
     * Container from the most recent VideoPlayEvent, passed to the player as its normal, not
     * full-screen, container.
     */
    public ViewGroup mVideoNormalContainer;
    /** 播放器 **/
    SimpleVideoPlayer mPlayer;

    Activity mActivity;
    private VideoPlayEvent mCurrentEvent;
    /**
     * Name of the last LifecycleEvent handled for this Activity, including names the dispatch
     * switch ignores. isOnResume compares against it.
     */
    private String lifeRecycle = "";
    /**
     * Set by pause only when it actually paused a playing video, and cleared by resume. As a
     * result, resume never restarts a video that this model did not pause.
     */
    private boolean isShouldResume = false;
    SimpleBottomBarForAttentionList mSimpleBottomBar;
    boolean isFullScreen = false;

    final Activity getActivity() {
        return mActivity;
    }
    
    /**
     * Returns true when there is no Activity, so that case is handled as a mobile network.
     */
    final boolean isMobileNetWork() {
        return getActivity() == null ? true : NetworkUtils.isMobileNetwork(getActivity());
    }

    /**
     * The listeners receive this model before construction finishes. onCreate runs before EventBus
     * registration, and the isRegistered check matters because EventBus throws if the same
     * subscriber registers twice.
     */
    public ProductDetailVideoModel(Activity act) {
        mActivity = act;
        mPlayer = new SimpleVideoPlayer(mActivity);
        mPlayer.addOnScreenModeChangedListener(new ScreenModeListener(this));
        mPlayer.addOnPlayerStateChangedListener(new PlayerStateListener(this));
        mSimpleBottomBar = new SimpleBottomBarForAttentionList(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);
        mPlayer.setTouchViewOnClickListener(new TouchClickListener(ProductDetailVideoModel.this));
        mPlayer.addOnErrorListener(new PlayerErrorListener(ProductDetailVideoModel.this));
        onCreate();

        //event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 播放Icon的事件
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoIconClick(VideoPlayEvent event) {
        // Ignored once the Activity is finishing or has been dropped. The event, container and URL
        // are stored before the network check, so they are kept even when playback is deferred to
        // the dialog.
        if (event != null && mActivity != null && !mActivity.isFinishing()) {
            mCurrentEvent = event;
            mVideoNormalContainer = mCurrentEvent.container;
            mVideoUrl = mCurrentEvent.videoUrl;
            if (isMobileNetWork() && mRemindNetChange) {
                // If the dialog is already showing or was never created, the request does nothing
                // further.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

            } else {
                // No full-screen container is passed on this path.
                start(event.videoUrl, mVideoNormalContainer, null);
            }
        }
    }

    /**
     * Does nothing unless there is a current event, a normal container and a non-empty URL. The
     * player is set up and started only when LivePlaybackState reports 4; any other state shows a
     * toast asking the user to close the live stream first.
     */
    final void start(String url, ViewGroup normalContainer, ViewGroup fullScreenContainer) {
        if (mCurrentEvent != null && normalContainer != null && !TextUtils.isEmpty(url)) {
            if (LivePlaybackState.getState() == 4) {
                mPlayer.init(url, normalContainer, fullScreenContainer, 0);
                mPlayer.start();
                // A manual request (autoPlay false) passes 0 to setPlayerMute, and an autoplay
                // request passes 1.
                if (!mCurrentEvent.autoPlay) {
                    mPlayer.setPlayerMute(0);
                } else {
                    mPlayer.setPlayerMute(1);
                }
            } else {
                Toast.makeText(getActivity(), "请关掉直播再播放视频", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 生命周期 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEvent(final LifecycleEvent lifecycleEvent) {

        // Only events whose Activity is this model's own are handled, so with several models on
        // the bus each reacts only to its own Activity.
        if (getActivity() == lifecycleEvent.activity) {
            int position = 0;
            AppLogger.log(TAG,
                    String.format("dispatchEvent, eventName=%s, activity=%s", lifecycleEvent.eventName,
                            getActivity()));
            // Maps the event name to an index and then dispatches on that index. An unknown name
            // gives -1, which matches no case, but the name is still stored in lifeRecycle below.
            switch (lifecycleEvent.eventName) {
                case "onStart":
                    position = 0;
                    break;
                case "onResume":
                    position = 1;
                    break;
                case "onConfigurationChanged":
                    position = 2;
                    break;
                case "onPause":
                    position = 3;
                    break;
                case "onStop":
                    position = 4;
                    break;
                case "onDestroy":
                    position = 5;
                    break;
                default:
                    position = -1;
                    break;
            }
            switch (position) {
                case 0:
                    onStart();
                    break;
                case 1:
                    onResume();
                    break;
                case 2:
                    onConfigurationChanged(lifecycleEvent.configuration);
                    break;
                case 3:
                    onPause();
                    break;
                case 4:
                    onStop();
                    break;
                case 5:
                    onDestroy();
                    break;
            }

            lifeRecycle = lifecycleEvent.eventName;

        }
    }

    private void onResume() {
        if (getActivity() != null) {
            resume();
        }
    }

    public boolean isOnResume() {
        return TextUtils.equals("onResume", lifeRecycle);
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

    /**
     * Builds the dialog once; later calls keep the existing one. The confirm and cancel listeners
     * receive this model.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new ReconnectDialog(mActivity);
            {
                dialog.setContent(mActivity.getString(R.string.social_video_hint_content));
                dialog.setConfirmButton(mActivity.getString(R.string.social_video_hint_continue),
                        new ReconnectConfirmListener(ProductDetailVideoModel.this));
                dialog.setCancelButton(mActivity.getString(R.string.social_video_hint_cancel),
                        new ReconnectCancelListener(ProductDetailVideoModel.this));
            }
        }
    }

    /**
     * Forces portrait on every start. If the player was left paused in full screen, it seeks back
     * to the stored paused position and pauses again, the same steps as resumeWithPause.
     */
    public void onStart() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.getRequestedOrientation()
                    != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mPlayer != null && mPlayer.isPaused() && mPlayer.isFullScreen()) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            }
        }

    }

    /**
     * Listens for connectivity changes and phone-state changes on the Activity. It must be paired
     * with unRegisterReceiver, which onDestroy calls.
     */
    private void registerReceiver() {
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            getActivity().registerReceiver(mNetworkReceiver, filter);
        }
    }

    /**
     * Only runs while the Activity is still set, so it has to come before onDestroy clears
     * mActivity.
     */
    private void unRegisterReceiver() {
        if (mNetworkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetworkReceiver);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * In full screen the video is only paused. In normal mode stopPlay stops it, detaches the
     * containers and clears mCurrentEvent, so a later start needs a new VideoPlayEvent.
     */
    public void onStop() {
        if (getActivity() != null && mPlayer != null && mPlayer.isShowing()) {
            if (mPlayer.isFullScreen()) {
                mPlayer.pause();
            } else {
                stopPlay();
            }
        }

    }

    /**
     * Order matters: unRegisterReceiver needs mActivity, so the Activity reference is cleared
     * last. After this, the lifecycle handlers guarded by getActivity do nothing.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPlayer.release();
        unRegisterReceiver();
        mActivity = null;
    }

    /**
     * Returns true when the back press was used to leave full screen, and false when the caller
     * should handle it.
     */
    public boolean onBackPressed() {
        if (mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        }
        return false;
    }

    public boolean isFullScreen() {
        return mPlayer != null && mPlayer.isFullScreen();
    }

    /**
     * Clearing mCurrentEvent makes start do nothing. It also makes the click statistics either
     * skip or send empty ids until the next VideoPlayEvent.
     */
    final void stopPlay() {
        AppLogger.log(TAG, "stopPlay");
        mPlayer.stop();
        mPlayer.resetContainers();
        mCurrentEvent = null;
    }

    /**
     * Stops only a video that is visible and playing; a paused video is left as it is.
     */
    public void stop() {
        if (mPlayer != null && mPlayer.isShowing()) {
            if (mPlayer.isPlaying()) {
                stopPlay();
            }
        }
    }

    public boolean isShouldResume() {
        return isShouldResume;
    }

    /**
     * Example: while a video is playing, pause() pauses it and sets isShouldResume. A second
     * pause() while it is paused changes nothing.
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
        return mPlayer != null && mPlayer.isShowing() && mPlayer.isPaused();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isShowing() && mPlayer.isPlaying();
    }

    /**
     * Resumes only when LivePlaybackState reports 4, the player is visible and paused, and this
     * model did the pausing. It then clears the flag, so one pause matches one resume.
     */
    public void resume() {
        if (LivePlaybackState.getState() == 4 && mPlayer != null && mPlayer.isShowing()
                && mPlayer.isPaused()
                && isShouldResume) {
            mPlayer.resume();
            isShouldResume = false;
        }
    }

    /**
     * Leaves the player paused, but seeks to the paused progress again first.
     */
    public void resumeWithPause() {
        if (mPlayer != null && mPlayer.isShowing()) {
            mPlayer.seekTo(mPlayer.getPausedProgress());
            mPlayer.pause();
        }
    }

    public boolean isShowing() {
        return mPlayer != null && mPlayer.isShowing();
    }

    /**
     * 统计
     **/
    final void onPlayStatisticsEvent() {
        // After the first play report the event's autoPlay flag is set to false, so later reports
        // for the same event say manual_play. Example extra string:
        // video_id=12&post_id=12&play_type=autoplay&network= followed by the network type.
        if (mCurrentEvent != null) {
            StatisticsTracker.track("c_event_click_video"
                    , EVENT_PAGE
                    , System.currentTimeMillis()
                    , getVideoAndPostId() + "play_type=" + (
                            mCurrentEvent.autoPlay ? "autoplay" : "manual_play")
                            + "&network=" + NetworkTypeHelper.getNetworkType(getActivity())
                    , getPageAtrr());
            mCurrentEvent.autoPlay = false;
        }
    }

    final void onPauseStatisticsEvent() {
        // Uses the same event name as the play report, with play_type=pause and no change to
        // autoPlay.
        if (mCurrentEvent != null) {
            StatisticsTracker.track("c_event_click_video"
                    , EVENT_PAGE
                    , System.currentTimeMillis()
                    , getVideoAndPostId() + "play_type=pause"
                            + "&network=" + NetworkTypeHelper.getNetworkType(getActivity())
                    , getPageAtrr());
        }
    }

    final void onPlayTimeStatisticsEvent() {
        // Reports nothing unless a span was started. Example: startTime 100.0 and a current time
        // of 160.5 report play_time formatted from 60.5 seconds. Both times then go back to 0, so
        // each span is reported once.
        if (startTime != 0) {
            endTime = getCurrTime();
            StatisticsTracker.track("video_play_time"
                    , EVENT_PAGE
                    , System.currentTimeMillis()
                    , getVideoAndPostId() + "play_time=" + TimeFormatter.format(endTime - startTime)
                            + "&start_time=" + TimeFormatter.format(startTime)
                            + "&end_time=" + TimeFormatter.format(endTime)
                    , getPageAtrr());

            startTime = 0;
            endTime = 0;
        }
    }

    /**
     * Sent even without a current event; in that case the id prefix and the page attributes are
     * empty.
     */
    final void onPlayFullScreenStatisticsEvent() {
        StatisticsTracker.track("c_event_click_video_full_screen"
                , EVENT_PAGE
                , System.currentTimeMillis()
                , getVideoAndPostId() + "network=" + NetworkTypeHelper.getNetworkType(getActivity())
                , getPageAtrr());
    }

    /**
     * Builds the prefix that each statistics string continues directly, so every part ends with
     * '&'. Example: videoId 12 gives video_id=12&post_id=12&, while an empty or missing id gives
     * an empty prefix.
     */
    private String getVideoAndPostId() {
        String videoId = "";
        String mid = "";
        if (mCurrentEvent == null) {
            return "";
        }
        String eventCode = mCurrentEvent.videoId;
        if (!TextUtils.isEmpty(eventCode)) {
            videoId = "video_id" + "=" + eventCode + "&";
            mid = "post_id=" + eventCode + "&";
        }
        return videoId + mid;
    }

    public void setPageAtrrParams(String pageflag, String tid) {
        mPageFlag = pageflag;
        mtId = tid;
    }

    /**
     * Starts with the event's pageAttr and appends pageflag and tId only when they are set.
     * Example: pageAttr a=1, flag home and an empty tid give a=1&pageflag=home.
     */
    private String getPageAtrr() {
        if (mCurrentEvent == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(mCurrentEvent.pageAttr);
        if (!TextUtils.isEmpty(mPageFlag)) {
            stringBuffer.append("&pageflag" + "=" + mPageFlag);
        }
        if (!TextUtils.isEmpty(mtId)) {
            stringBuffer.append("&tId" + "=" + mtId);
        }
        return stringBuffer.toString();
    }

    /**
     * Seconds as a fraction, shifted by DynamicInitHandler.syncTime. Example: 2,500 ms gives 2.5
     * plus the offset.
     */
    final double getCurrTime() {
        return System.currentTimeMillis() / 1000.0 + DynamicInitHandler.syncTime;
    }

}
