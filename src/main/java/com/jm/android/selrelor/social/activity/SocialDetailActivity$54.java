/*
 * Reports share clicks to statistics and counts successful shares. A click maps the channel type
 * to a channel name and sends a "c_event_share" event with the post id, the channel and the post
 * type name.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.tools.ShareDialog;

class SocialDetailActivity$54
  implements ShareDialog.ShareListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$54(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onShareClick(int channelType)
  {
    String channel = "";
    // Types 1 to 5 each have a name; any other type keeps the empty string, so type 7 yields
    // "channel=&post_type=...".
    switch (channelType)
    {
      case 1:
        channel = "Moments";
        break;
      case 2:
        channel = "WeChat";
        break;
      case 3:
        channel = "Weibo";
        break;
      case 4:
        channel = "Qzone";
        break;
      case 5:
        channel = "qq";
        break;
      default:
        break;
    }
    String params = "post_id=" + this.activity.mShowId + "&channel=" + channel + "&post_type=" + ContentTypes.typeName(this.activity.mDetail.post_type);
    this.activity.onClickEventStatistics("c_event_share", params, this.activity.getPageAttribute());
  }
  
  @Override
  public void onShareSucceed(int channelType)
  {
    // Only successful shares raise mShareCount; clicks alone do not.
    this.activity.mShareCount++;
  }
}
