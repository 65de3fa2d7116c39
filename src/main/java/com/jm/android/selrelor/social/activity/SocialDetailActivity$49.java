/*
 * Runs after a failed praise page load: clears the praise loading flag and shows the tap-to-retry
 * failure text.
 */
package com.jm.android.selrelor.social.activity;

class SocialDetailActivity$49
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$49(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.isLoadMorePraiseing = false;
    this.activity.mLoadMoreView.setText("加载失败,点击重试");
  }
}
