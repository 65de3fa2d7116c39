/*
 * Ties video player state to audio focus and play statistics. Start and resume take media focus,
 * stamp start_time, zero end_time and send a "c_event_click_video" event. Pause, stop and
 * completion give up focus and call onPauseStatisticsEvent. mIsAutoPlay sets play_type and is then
 * cleared, so only the first reported play can be "autoplay".
 */
package com.jm.android.selrelor.social.activity;

import android.util.Log;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.util.SocialUtils;

class SocialDetailActivity$6
  implements SimpleVideoPlayer.OnPlayerStateChangedListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$6(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCompleted()
  {
    this.activity.mPlayer.abandonMediaFocus();
    this.activity.onPauseStatisticsEvent();
  }
  
  @Override
  public void onPaused()
  {
    this.activity.mPlayer.abandonMediaFocus();
    // A pause while the user drags the seek bar is not reported, so seeking does not count as a
    // pause.
    if ((this.activity.mSimpleBottomBar == null) || (!this.activity.mSimpleBottomBar.isSeekBarTracking())) {
      this.activity.onPauseStatisticsEvent();
    }
  }
  
  @Override
  public void onResumed()
  {
    this.activity.mPlayer.requestMediaFocus();
    // Same seek-bar gate as onPaused, plus a loaded detail; a resume during seeking keeps the
    // earlier start_time.
    if (((this.activity.mSimpleBottomBar == null) || (!this.activity.mSimpleBottomBar.isSeekBarTracking())) && (this.activity.mDetail != null))
    {
      this.activity.start_time = System.currentTimeMillis();
      this.activity.end_time = 0L;
      String uid = SocialConfigManager.getInstance().getSocialUser(this.activity.getActivity()).uid;
      // The post id is sent as both video_id and post_id. Example: mIsAutoPlay true on the first
      // start gives play_type=autoplay, and the next resume gives manual_play.
      String params = "video_id=" + this.activity.mDetail.id + "&post_id=" + this.activity.mDetail.id + "&uid=" + uid + "&play_type=" + (this.activity.mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkType(this.activity.getActivity());
      this.activity.onClickEventStatistics("c_event_click_video", params, "");
      Log.d("testplay", params);
      this.activity.mIsAutoPlay = false;
    }
  }
  
  @Override
  public void onStarted()
  {
    this.activity.mPlayer.requestMediaFocus();
    // Unlike onResumed, a start is reported even while the seek bar is tracking.
    if (this.activity.mDetail != null)
    {
      this.activity.start_time = System.currentTimeMillis();
      this.activity.end_time = 0L;
      String uid = SocialConfigManager.getInstance().getSocialUser(this.activity.getActivity()).uid;
      String params = "video_id=" + this.activity.mDetail.id + "&post_id=" + this.activity.mDetail.id + "&uid=" + uid + "&play_type=" + (this.activity.mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkType(this.activity.getActivity());
      this.activity.onClickEventStatistics("c_event_click_video", params, "");
      Log.d("testplay", params);
      this.activity.mIsAutoPlay = false;
    }
  }
  
  @Override
  public void onStopped()
  {
    // Stop and completion report without the seek-bar check used for pauses.
    this.activity.mPlayer.abandonMediaFocus();
    this.activity.onPauseStatisticsEvent();
  }
}
