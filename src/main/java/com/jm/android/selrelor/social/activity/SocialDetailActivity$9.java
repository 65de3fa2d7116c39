/*
 * Runs when an entrance flow reports it has finished: drops this activity's finish listener,
 * reloads user info, fetches the post detail again and requests praise counts again. The result
 * code is not read.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.core.EntranceHost;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.common.SocialConfigManager;

class SocialDetailActivity$9
  implements EntranceHost.FinishListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$9(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFinished(int result)
  {
    SocialConfigManager.getInstance().unregisterFinishListener(this.activity.getClass().getSimpleName());
    this.activity.getUserInfo();
    // The video flag is true for ids starting with "video" or "forward_video", such as "video12".
    // "forward_video" needs its own check because it does not start with "video".
    ShowApi.fetchShowDetail(this.activity, this.activity.mShowId, this.activity.mController.requestListener, this.activity.mShowId.startsWith("video") || this.activity.mShowId.startsWith("forward_video"), true);
    this.activity.requestPraiseCount();
  }
}
