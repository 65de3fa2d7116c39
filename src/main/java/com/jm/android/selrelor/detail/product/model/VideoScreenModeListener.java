/*
 * Adjusts media focus, pausing and the full-screen statistic as the player moves between normal,
 * portrait full-screen and landscape full-screen modes.
 */
package com.jm.android.selrelor.detail.product.model;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.jumeisdk.NetworkUtils;

class VideoScreenModeListener implements SimpleVideoPlayer.OnScreenModeChangedListener {
    final ProductDetailVideoModel videoModel;

    VideoScreenModeListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onNormalScreen() {
        videoModel.mPlayer.abandonMediaFocus();
        // Leaving full screen on mobile data pauses playback, but only if full screen was actually
        // entered.
        if (NetworkUtils.isMobileConnected(videoModel.getActivity()) && videoModel.mPlayer.hasEnteredFullScreen()) {
            videoModel.mPlayer.pause();
        }
        // Reset so that the next portrait full-screen entry logs its statistic again.
        videoModel.isFullScreen = false;
    }

    @Override
    public void onPortraitFullScreen() {
        videoModel.mPlayer.setPlayerMute(0);
        // Focus is requested only while actively playing, not while paused.
        if (videoModel.mPlayer.isPlaying() && !videoModel.mPlayer.isPaused()) {
            videoModel.mPlayer.requestMediaFocus();
        }
        // The statistic fires once per entry; repeated portrait callbacks are skipped until
        // onNormalScreen clears the flag.
        if (!videoModel.isFullScreen) {
            videoModel.onPlayFullScreenStatisticsEvent();
            videoModel.isFullScreen = true;
        }
    }

    @Override
    public void onLandscapeFullScreen() {
        // Same as portrait, but without the full-screen statistic or flag.
        videoModel.mPlayer.setPlayerMute(0);
        if (videoModel.mPlayer.isPlaying() && !videoModel.mPlayer.isPaused()) {
            videoModel.mPlayer.requestMediaFocus();
        }
    }
}
