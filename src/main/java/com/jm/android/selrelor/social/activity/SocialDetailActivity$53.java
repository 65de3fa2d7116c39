/*
 * When posted, asks the page's scroll view to lay itself out again.
 */
package com.jm.android.selrelor.social.activity;

class SocialDetailActivity$53
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$53(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.mScrollView.requestLayout();
  }
}
