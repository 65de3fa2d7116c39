/*
 * Keeps media focus and playback statistics in step with the player's state callbacks. Focus is
 * requested only in full screen and given up otherwise. startTime on the shared model marks when
 * play began, for the play-time event.
 */
package com.jm.android.selrelor.detail.product.model;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;

class VideoPlayerStateListener implements SimpleVideoPlayer.OnPlayerStateChangedListener {
    final ProductDetailVideoModel videoModel;

    VideoPlayerStateListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onStarted() {
        if (videoModel.mPlayer.isFullScreen()) {
            videoModel.mPlayer.requestMediaFocus();
        } else {
            videoModel.mPlayer.abandonMediaFocus();
        }
        videoModel.onPlayStatisticsEvent();
        videoModel.startTime = videoModel.getCurrTime();
    }

    @Override
    public void onPaused() {
        videoModel.mPlayer.abandonMediaFocus();
        // Pauses caused by dragging the seek bar are not logged; with no bottom bar, every pause
        // is logged.
        if (null == videoModel.mSimpleBottomBar || !videoModel.mSimpleBottomBar.isSeekBarTracking()) {
            videoModel.onPauseStatisticsEvent();
            videoModel.onPlayTimeStatisticsEvent();
        }
    }

    @Override
    public void onResumed() {
        if (videoModel.mPlayer.isFullScreen()) {
            videoModel.mPlayer.requestMediaFocus();
        } else {
            videoModel.mPlayer.abandonMediaFocus();
        }
        // Here the play event needs a bottom bar that is present and not tracking.
        if (null != videoModel.mSimpleBottomBar && !videoModel.mSimpleBottomBar.isSeekBarTracking()) {
            videoModel.onPlayStatisticsEvent();
        }
        // Sets startTime only while it is still 0.0, so an earlier non-zero start is kept.
        if (videoModel.startTime == 0.0) {
            videoModel.startTime = videoModel.getCurrTime();
        }
    }

    @Override
    public void onStopped() {
        videoModel.mPlayer.abandonMediaFocus();
        videoModel.onPlayTimeStatisticsEvent();
    }

    @Override
    public void onCompleted() {
        videoModel.mPlayer.abandonMediaFocus();
        // Completion logs both the play time and a pause event.
        videoModel.onPlayTimeStatisticsEvent();
        videoModel.onPauseStatisticsEvent();
    }
}
