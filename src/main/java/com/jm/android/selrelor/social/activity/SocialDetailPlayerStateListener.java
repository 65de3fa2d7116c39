/*
 * Reacts to player state changes on the detail page by managing audio media focus and recording
 * play statistics in the activity's shared fields. Starting and resuming request focus and reset
 * the start_time/end_time timing pair; pausing, stopping and completing abandon focus and hand off
 * to onPauseStatisticsEvent.
 */
package com.jm.android.selrelor.social.activity;

import android.util.Log;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;

/**
 * 详情页面播放状态监听器
 */
class SocialDetailPlayerStateListener implements SimpleVideoPlayer.OnPlayerStateChangedListener {

    private final SocialDetailActivity activity;
    SocialDetailPlayerStateListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    public void onStarted() {
        activity.mPlayer.requestMediaFocus();
        if (activity.mDetail != null) {
            activity.start_time = System.currentTimeMillis();
            activity.end_time = 0l;

            // The uid comes from the current user info and goes into both the event and the debug
            // log.
            String uid = SocialEntryManager.getInstance().getUserInfo(activity.getActivity()).uid;
            // Sends query-style params where video_id and post_id both carry mDetail.id; for
            // example, with mIsAutoPlay true the string contains play_type=autoplay.
            activity.onClickEventStatistics(
                    "c_event_click_video",
                    "video_id=" + activity.mDetail.id + "&" + "post_id=" + activity.mDetail.id + "&" + "uid"
                            + "=" + uid + "&" + "play_type=" + (activity.mIsAutoPlay ? "autoplay" : "manual_play") + "&"
                            + "network" + "=" + SocialUtils.getNetworkTypeName(activity.getActivity()), "");
            Log.d("testplay", "video_id=" + activity.mDetail.id + "&" + "post_id=" + activity.mDetail.id + "&" + "uid"
                    + "=" + uid + "&" + "play_type=" + (activity.mIsAutoPlay ? "autoplay" : "manual_play") + "&"
                    + "network" + "=" + SocialUtils.getNetworkTypeName(activity.getActivity()));
            // Cleared after the first report, so any later start or resume on the same page
            // reports play_type=manual_play.
            activity.mIsAutoPlay = false;
        }
    }

    public void onPaused() {
        activity.mPlayer.abandonMediaFocus();
        // Pause statistics are skipped while the bottom bar's seek bar is being tracked; a null
        // bar counts as not tracking.
        if (activity.mSimpleBottomBar == null
                || !activity.mSimpleBottomBar.isSeekBarTracking()) {
            activity.onPauseStatisticsEvent();
        }
    }

    public void onResumed() {
        activity.mPlayer.requestMediaFocus();
        // Same tracking guard as onPaused, so a resume while the seek bar is tracked records no
        // new start time or event.
        if (activity.mSimpleBottomBar == null
                || !activity.mSimpleBottomBar.isSeekBarTracking()) {
            if (activity.mDetail != null) {
                activity.start_time = System.currentTimeMillis();
                activity.end_time = 0l;

                String uid = SocialEntryManager.getInstance().getUserInfo(activity.getActivity()).uid;
                activity.onClickEventStatistics(
                        "c_event_click_video",
                        "video_id=" + activity.mDetail.id + "&" + "post_id=" + activity.mDetail.id + "&" + "uid"
                                + "=" + uid + "&" + "play_type=" + (activity.mIsAutoPlay ? "autoplay" : "manual_play")
                                + "&" + "network" + "=" + SocialUtils.getNetworkTypeName(activity.getActivity()),
                        "");
                Log.d("testplay", "video_id=" + activity.mDetail.id + "&" + "post_id=" + activity.mDetail.id + "&" + "uid"
                        + "=" + uid + "&" + "play_type=" + (activity.mIsAutoPlay ? "autoplay" : "manual_play")
                        + "&" + "network" + "=" + SocialUtils.getNetworkTypeName(activity.getActivity()));
                activity.mIsAutoPlay = false;
            }
        }
    }

    public void onStopped() {
        activity.mPlayer.abandonMediaFocus();

        // Unlike onPaused, stop and completion always report, with no seek bar check.
        activity.onPauseStatisticsEvent();
    }

    public void onCompleted() {
        activity.mPlayer.abandonMediaFocus();

        activity.onPauseStatisticsEvent();
    }
}
