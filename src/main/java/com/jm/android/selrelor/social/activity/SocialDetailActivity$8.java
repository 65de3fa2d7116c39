/*
 * Reacts to video screen-mode changes. Going back to normal screen pauses playback on a mobile
 * network once full screen has been entered. Portrait full screen sends a timed
 * "c_event_click_video_full_screen" event for the post detail page. Landscape full screen does
 * nothing.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.NetworkUtils;

class SocialDetailActivity$8
  implements SimpleVideoPlayer.OnScreenModeChangedListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$8(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLandscapeFullScreen()
  {
  }
  
  @Override
  public void onNormalScreen()
  {
    // Both checks must hold: on a non-mobile network, or if full screen was never entered,
    // playback continues.
    if ((NetworkUtils.isMobileNetwork(this.activity.getActivity())) && (this.activity.mPlayer.hasEnteredFullScreen())) {
      this.activity.mPlayer.pause();
    }
  }
  
  @Override
  public void onPortraitFullScreen()
  {
    if (this.activity.mDetail != null)
    {
      String uid = SocialConfigManager.getInstance().getSocialUser(this.activity.getActivity()).uid;
      String params = "video_id=" + this.activity.mDetail.id + "&post_id=" + this.activity.mDetail.id + "&uid=" + uid + "&network=" + SocialUtils.getNetworkType(this.activity.getActivity());
      // The current time is passed as the event time; a missing detail sends nothing.
      StatUtils.sendTimedEvent2("c_event_click_video_full_screen", "c_page_post_detail", System.currentTimeMillis(), params, "");
    }
  }
}
