/*
 * Responds to video screen mode changes on the detail page: leaving full screen may pause
 * playback, entering portrait full screen logs a statistics event, and landscape full screen does
 * nothing.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jumeisdk.NetworkUtils2;

class SocialDetailScreenModeListener implements SimpleVideoPlayer.OnScreenModeChangedListener {

    private final SocialDetailActivity activity;

    SocialDetailScreenModeListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    public void onNormalScreen() {
        // 进入过全屏后回到普通屏幕时暂停播放
        if (NetworkUtils2.isWifi(activity.getActivity()) && activity.mPlayer.hasEnteredFullScreen()) {
            activity.mPlayer.pause();
        }
    }

    public void onPortraitFullScreen() {
        if (activity.mDetail != null) {
            String uid = SocialEntryManager.getInstance().getUserInfo(activity.getActivity()).uid;
            // Tagged with the page name c_page_post_detail; skipped when mDetail is null because
            // the ids come from it.
            StatisticsTracker.onEvent("c_event_click_video_full_screen", "c_page_post_detail", System.currentTimeMillis(),
                    "video_id=" + activity.mDetail.id + "&" + "post_id=" + activity.mDetail.id + "&" + "uid"
                            + "=" + uid + "&" + "network" + "=" + SocialUtils.getNetworkTypeName(activity.getActivity()), "");
        }
    }

    public void onLandscapeFullScreen() {
    }
}
