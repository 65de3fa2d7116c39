/*
 * Handles video player errors. Only code -10008 is acted on: it stops playback and, for a forward
 * that is not the source post, shows a deduplicated toast. Other codes are ignored here.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.toast.DedupToast;

class SocialDetailActivity$5
  implements SimpleVideoPlayer.OnErrorListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$5(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(int errorCode)
  {
    // -10008: the video resource is no longer available
    if (errorCode == -10008) {
      // The toast shows when is_source_post is anything but "1", including null; a missing mDetail
      // or forward_info suppresses it, but playback still stops below.
      if ((this.activity.mDetail != null) && (this.activity.mDetail.forward_info != null) && (!"1".equals(this.activity.mDetail.forward_info.is_source_post))) {
        DedupToast.show(this.activity.getString(R.string.video_res_deleted));
      }
      this.activity.stopPlay();
    }
  }
}
