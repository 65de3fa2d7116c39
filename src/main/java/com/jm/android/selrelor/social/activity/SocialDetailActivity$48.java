/*
 * Runs after a failed forward page load: clears the forward loading flag and shows the
 * tap-to-retry failure text.
 */
package com.jm.android.selrelor.social.activity;

class SocialDetailActivity$48
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$48(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.isLoadMoreForwarding = false;
    this.activity.mLoadMoreView.setText("加载失败,点击重试");
  }
}
